/*
 * Launches URLs in a custom tab and keeps one static connection to the browser's custom tabs
 * service, which openInChromeCustomTab creates lazily and disconnectChromeService releases.
 * mConnection is non-null only while a bind is in place or pending. It is reset when binding fails
 * or the service disconnects, so the next link tries to bind again.
 */
package com.solvomex.util;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Opens links in a custom tab. The browser's custom tabs service is bound on the first link, so
 * later tabs open faster, until disconnectChromeService unbinds it.
 */
public class CustomChromeTabUtil {

    private static CustomTabsServiceConnection mConnection;

    public static void openInChromeCustomTab(Context context, String url) {
        // Null when no installed browser supports custom tabs; then nothing is bound, yet the tab
        // launch below still runs.
        String packageName = CustomTabsClient.getPackageName(context, null);
        if (mConnection == null && packageName != null) {
            mConnection = new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                    client.warmup(0);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mConnection = null;
                }
            };
            // Bound with the application context so the binding outlives the calling activity;
            // disconnectChromeService unbinds with that same context.
            if (!CustomTabsClient.bindCustomTabsService(context.getApplicationContext(), packageName, mConnection)) {
                mConnection = null;
            }
        }
        new CustomTabsIntent.Builder().setShowTitle(true).build().launchUrl(context, Uri.parse(url));
    }

    public static void disconnectChromeService(Context context) {
        if (mConnection != null) {
            context.getApplicationContext().unbindService(mConnection);
            mConnection = null;
        }
    }
}
