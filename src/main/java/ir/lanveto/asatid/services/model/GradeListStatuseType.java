/*
 * Maps grade-list status codes 37 to 40 to constants, for Gson and for fromName, and turns a code
 * into its localized label. toString gives back the code, so a constant can be sent as its server
 * value.
 */
package ir.lanveto.asatid.services.model;

import com.google.gson.annotations.SerializedName;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.R;

public enum GradeListStatuseType {
    @SerializedName("37") Kham("37"),
    @SerializedName("38") TaeidOstad("38"),
    @SerializedName("39") TaeidAmouzesh("39"),
    @SerializedName("40") Nahaei("40")
    ;

    private final String value;

    GradeListStatuseType(String value) {
        this.value = value;
    }


    public String toString() {
        return this.value;
    }

    public static GradeListStatuseType fromName(String name){
        for (GradeListStatuseType e:GradeListStatuseType.values()) {
            if(e.value.equals(name)){
                return e;
            }
        }

        // Unknown or null codes fall back to Kham, the first declared status.
        return GradeListStatuseType.Kham;
    }

    /**
     * Resolves the label from string resources through the application context, so MyApplication
     * must be set up first; e.g. "38" gives the taeid_ostad string.
     */
    public static String getPersianName(String name){
        for (GradeListStatuseType e:GradeListStatuseType.values()) {
            if(e.value.equals(name)){
                if(e==Kham){
                    return MyApplication.getContext().getResources().getString(
                            R.string.gradelist_statuse_type_Kham);
                }else if(e==TaeidOstad){
                    return MyApplication.getContext().getResources().getString(
                            R.string.gradelist_statuse_type_taeid_ostad);
                }else if(e==TaeidAmouzesh){
                    return MyApplication.getContext().getResources().getString(
                            R.string.gradelist_statuse_type_taeid_amouzesh);
                }else if(e==Nahaei){
                    return MyApplication.getContext().getResources().getString(
                            R.string.gradelist_statuse_type_nahaei);
                }
            }
        }
        // Reached for any code outside 37 to 40, including null.
        return null;
    }
}
