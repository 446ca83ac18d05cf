/*
 * Reports whether the device currently has a connected network, treating any failure to ask as
 * offline.
 */
package ir.lanveto.asatid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkOnline(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that exists but is still connecting or is disconnected counts as offline.
            // Only the link state is checked, not whether a server is reachable.
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
