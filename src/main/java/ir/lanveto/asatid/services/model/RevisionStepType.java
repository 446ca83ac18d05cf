/*
 * Maps the two revision-step codes, 234 and 235, to constants read by Gson and fromName; toString
 * returns the code.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum RevisionStepType {
    @SerializedName("234") Talabeh("234"),
    @SerializedName("235") Professor("235")
    ;

    private final String value;

    RevisionStepType(String value) {
        this.value = value;
    }


    public String toString() {
        return this.value;
    }

    public static RevisionStepType fromName(String name){
        for (RevisionStepType e:RevisionStepType.values()) {
            if(e.value.equals(name)){
                return e;
            }
        }

        // Other codes, or null, return null.
        return null;
    }
}
