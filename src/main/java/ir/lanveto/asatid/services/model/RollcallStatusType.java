/*
 * Maps roll-call status codes to constants and to localized labels: 0 is Hazer, and 175 to 177 are
 * the other three. Gson reads them via SerializedName, and toString returns the code for sending
 * back.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.R;

public enum RollcallStatusType {
    @SerializedName("0") Hazer("0"),
    @SerializedName("176") GheybatMovajjah("176"),
    @SerializedName("175") GheybatGheyreMovajjah("175"),
    @SerializedName("177") Erfaghi("177")
    ;

    private final String value;

    RollcallStatusType(String value) {
        this.value = value;
    }


    public String toString() {
        return this.value;
    }

    public static RollcallStatusType fromName(String name){
        for (RollcallStatusType e:RollcallStatusType.values()) {
            if(e.value.equals(name)){
                return e;
            }
        }

        // Unknown codes give null here, unlike the enums that fall back to a default.
        return null;
    }

    /**
     * Looks the label up in string resources through the application context; e.g. "176" gives the
     * gheybat_movajjah string.
     */
    public static String getPersianName(String name){
        for (RollcallStatusType e:RollcallStatusType.values()) {
            if(e.value.equals(name)){
                if(e==Hazer){
                    return MyApplication.getContext().getResources().getString(
                            R.string.rollcall_status_type_hazer);
                }else if(e==GheybatMovajjah){
                    return MyApplication.getContext().getResources().getString(
                            R.string.rollcall_status_type_gheybat_movajjah);
                }else if(e==GheybatGheyreMovajjah){
                    return MyApplication.getContext().getResources().getString(
                            R.string.rollcall_status_type_gheybat_gheyre_movajjah);
                }else if(e==Erfaghi){
                    return MyApplication.getContext().getResources().getString(
                            R.string.rollcall_status_type_erfaghi);
                }
            }
        }
        // Reached for codes outside the four, including null.
        return null;
    }
}
