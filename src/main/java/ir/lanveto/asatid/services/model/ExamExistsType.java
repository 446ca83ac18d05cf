/*
 * Single-constant enum tying server code "143" to Normal, for Gson via SerializedName and by hand
 * through fromName.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum ExamExistsType {
    @SerializedName("143") Normal("143");

    private final String value;

    ExamExistsType(String value) {
        this.value = value;
    }


    public String toString() {
        return this.value;
    }

    public static ExamExistsType fromName(String name){
        for (ExamExistsType e: ExamExistsType.values()) {
            if(e.value.equals(name)){
                return e;
            }
        }

        // Any other code, or null, yields null, so callers must check.
        return null;
    }
}
