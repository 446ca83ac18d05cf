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

    /**
     * Every input, matching or not, yields TashkilShode, because it is the only constant and also
     * the fallback.
     */
    public static TypeSession fromName(String name) {
        TypeSession[] days = TypeSession.values();
        for (TypeSession day : days) {
            if (day.value.equals(name)) {
                return day;
            }
        }
        return TashkilShode;

    }
}
