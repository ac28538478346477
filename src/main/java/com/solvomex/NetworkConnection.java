/*
 * Reports whether any Wi-Fi or mobile network is connected by scanning every network the
 * connectivity service lists and matching on type names, ignoring case.
 */
package com.solvomex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {
    public static boolean checkNetworkStatus(Context mContext) {
        // Flags found before a failure still count toward the result
        boolean wifiDataAvailable = false;
        boolean mobileDataAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo ni : cm.getAllNetworkInfo()) {
                // Only fully connected networks count here, unlike MyApplication.hasNetwork, which
                // also accepts connecting ones.
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        wifiDataAvailable = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        mobileDataAvailable = true;
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the method returns a value instead of
            // throwing.
            e.printStackTrace();
        }
        return wifiDataAvailable || mobileDataAvailable;
    }
}
