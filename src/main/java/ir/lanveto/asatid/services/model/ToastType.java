/*
 * Toast styles. Each constant carries one lowercase word that is used both for Gson serialization
 * and by toString().
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

public enum ToastType {
    @SerializedName("normal")
    Normal("normal"),
    @SerializedName("info")
    Info("info"),
    @SerializedName("success")
    Success("success"),
    @SerializedName("warning")
    Warning("warning"),
    @SerializedName("error")
    Error("error");
    private final String value;

    ToastType(String s) {
        value = s;
    }

    /**
     * So Success prints as "success", matching its serialized form, rather than its constant name.
     */
    @Override
    public String toString() {
        return this.value;
    }
}
