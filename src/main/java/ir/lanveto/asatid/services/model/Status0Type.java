/*
 * Maps the JSON status codes "41", "42" and "43" to constants through Gson's SerializedName. Each
 * constant keeps its code in value, and toString returns that code, so concatenation and
 * serialization print "41" rather than "Normal".
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.R;

public enum Status0Type {
    @SerializedName("41")
    Normal("41"),
    @SerializedName("42")
    Movajah("42"),
    @SerializedName("43")
    GheyreMovajah("43");
    private final String value;

    Status0Type(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Searches the constants by code in declaration order. An unknown or null code returns null,
     * so callers must check the result.
     */
    public static Status0Type fromName(String name) {
        Status0Type[] types = Status0Type.values();
        for (Status0Type type : types) {
            if (type.value.equals(name)) {
                return type;
            }
        }
        return null;
    }


    /**
     * Matches the code the same way, then reads the matching localized string resource through
     * MyApplication.getContext(). An unknown or null code gives null, and reading a resource needs
     * the application context to be available.
     */
    public static String getPersianName(String name) {
        Status0Type[] types = Status0Type.values();
        for (Status0Type type : types) {
            if (type.value.equals(name)) {
                if (type == Normal)
                    return MyApplication.getContext().getResources().getString(R.string.status0type_type_normal);
                if (type == Movajah)
                    return MyApplication.getContext().getResources().getString(R.string.status0type_type_movajah);
                if (type == GheyreMovajah)
                    return MyApplication.getContext().getResources().getString(R.string.status0type_type_gheyre_movajah);
            }
        }
        return null;
    }


}
