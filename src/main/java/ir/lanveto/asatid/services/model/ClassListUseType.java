/*
 * Lists the three ways a class list is used, sent under the same names; Gson maps them through
 * SerializedName and toString returns the name.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum ClassListUseType {
    @SerializedName("SabteHozoor") SabteHozoor("SabteHozoor"),
    @SerializedName("SabteNomreh") SabteNomreh("SabteNomreh"),
    @SerializedName("Exam") Exam("Exam")
    ;

    private final String value;

    ClassListUseType(String value) {
        this.value = value;
    }


    public String toString() {
        return this.value;
    }

    public static ClassListUseType fromName(String name){
        for (ClassListUseType e:ClassListUseType.values()) {
            if(e.value.equals(name)){
                return e;
            }
        }

        // Unknown or null names fall back to SabteHozoor, never null.
        return ClassListUseType.SabteHozoor;
    }
}
