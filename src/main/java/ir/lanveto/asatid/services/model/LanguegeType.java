/*
 * Maps the language codes fa, ar and en to constants for Gson and fromName; toString returns the
 * code itself.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum LanguegeType {
    @SerializedName("fa") Fa("fa"),
    @SerializedName("ar") Ar("ar"),
    @SerializedName("en") En("en")
    ;

    private final String value;

    LanguegeType(String value) {
        this.value = value;
    }


    public String toString() {
        return this.value;
    }

    public static LanguegeType fromName(String name){
        for (LanguegeType e:LanguegeType.values()) {
            if(e.value.equals(name)){
                return e;
            }
        }

        // Unrecognized or null codes default to Fa.
        return LanguegeType.Fa;
    }
}
