/*
 * Turns the active network into one of three display strings: not connected, Wi-Fi, or mobile data
 * for any other connected type.
 */
package com.fenretro.uat.tamilnadu.Config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return "Not connected to Internet";
        }
        // Any connected type other than Wi-Fi, Ethernet included, falls through to the mobile data
        // message.
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wifi enabled";
        }
        return "Mobile data enabled";
    }
}
