/*
 * Maps the presented-lesson codes 251 to 253 to constants; Gson uses SerializedName, and fromName
 * searches by code in declaration order.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum PresentedLessonType {
    @SerializedName("251") Normal("251"),
    @SerializedName("253") SelfRead("253"),
    @SerializedName("252") Introduce("252")
    ;

    private final String value;

    PresentedLessonType(String value) {
        this.value = value;
    }


    public String toString() {
        return this.value;
    }

    public static PresentedLessonType fromName(String name){
        for (PresentedLessonType e: PresentedLessonType.values()) {
            if(e.value.equals(name)){
                return e;
            }
        }

        // Unknown or null codes fall back to Normal, never null.
        return PresentedLessonType.Normal;
    }
}
