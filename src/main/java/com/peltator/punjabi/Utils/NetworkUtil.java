package com.peltator.punjabi.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describes the active network for the list screen's connectivity snackbar.
 */
public class NetworkUtil {

    /**
     * Returns the status text, or null for a connected network that is neither Wi-Fi nor mobile.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network and a network that is not yet connected give the same text.
        if (network == null || !network.isConnected()) {
            return "No internet is available";
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wifi enabled";
        }
        if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "Mobile data enabled";
        }
        // Any other connected type, such as Ethernet, reaches this point.
        return null;
    }
}
