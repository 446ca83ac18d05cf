/*
 * Maps the Gson strings "short" and "long" to two constants. fromName falls back to Short for any
 * unknown or null text, so it never returns null.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum ToastTime {
    @SerializedName("short")
    Short("short"),
    @SerializedName("long")
    Long("long");
    private final String value;

    ToastTime(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static ToastTime fromName(String name) {
        ToastTime[] types = ToastTime.values();
        for (ToastTime type : types) {
            if (type.value.equals(name)) {
                return type;
            }
        }
        return Short;

    }
}
