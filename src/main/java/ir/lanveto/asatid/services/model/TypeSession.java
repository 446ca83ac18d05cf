/*
 * Has a single constant read from the Gson string "66". fromName returns TashkilShode both on a
 * match and as the fallback, so every input, null included, gives that constant.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum TypeSession {
    @SerializedName("66")
    TashkilShode("66");

    private final String value;

    TypeSession(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static TypeSession fromName(String name) {
        TypeSession[] types = TypeSession.values();
        for (TypeSession type : types) {
            if (type.value.equals(name)) {
                return type;
            }
        }
        return TashkilShode;

    }
}
