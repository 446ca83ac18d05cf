/*
 * Collects the stored username and the app's version name into a map whose keys come from string
 * resources. Each entry is filled in its own try block, so a failure in one leaves the other in
 * place and the map is still returned.
 */
package ir.lanveto.asatid.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import ir.lanveto.asatid.R;

import java.util.HashMap;

public class SegmentationCountly {

    public static HashMap<String, String> get(Context context) {
        HashMap<String, String> hashMap = new HashMap<>();


        try {
            hashMap.put(context.getResources().getString(R.string.countly_map_username), PrefManager
                    .getInstance(context).getUserUserame());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appVersion = pInfo.versionName;
            // A null versionName becomes the text "null" through the concatenation.
            hashMap.put(context.getResources().getString(R.string.countly_map_version_name), appVersion + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return hashMap;
    }
}
