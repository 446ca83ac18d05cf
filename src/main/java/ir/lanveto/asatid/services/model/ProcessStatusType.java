/*
 * Maps the process status codes 191, 192 and 193 to constants, for Gson via SerializedName and by
 * a linear search in fromName.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum ProcessStatusType {
    @SerializedName("191") Montazer("191"),
    @SerializedName("192") TaeidShode("192"),
    @SerializedName("193") RadShode("193")
    ;

    private final String value;

    ProcessStatusType(String value) {
        this.value = value;
    }


    public String toString() {
        return this.value;
    }

    public static ProcessStatusType fromName(String name){
        for (ProcessStatusType e: ProcessStatusType.values()) {
            if(e.value.equals(name)){
                return e;
            }
        }

        // Any code outside the three gives null, so callers must check before use.
        return null;
    }
}
