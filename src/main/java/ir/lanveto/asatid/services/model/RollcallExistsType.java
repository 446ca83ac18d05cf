/*
 * Single-constant enum binding code "143" to Normal, the same code ExamExistsType uses, for Gson
 * and fromName.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum RollcallExistsType {
    @SerializedName("143") Normal("143");

    private final String value;

    RollcallExistsType(String value) {
        this.value = value;
    }


    public String toString() {
        return this.value;
    }

    public static RollcallExistsType fromName(String name){
        for (RollcallExistsType e:RollcallExistsType.values()) {
            if(e.value.equals(name)){
                return e;
            }
        }

        // Returns null for any other code, including null input.
        return null;
    }
}
