/*
 * Small helpers that block repeat taps on a view, check whether a package is installed, and turn a
 * past date into a relative English phrase.
 */
package com.solvomex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.Date;

public class JavaUtil {

    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Disables the view for one second, so a quick second tap does nothing.
     */
    public static void avoidDoubleClicks(final View view) {
        view.setEnabled(false);
        // Re-enables the same view on its UI thread once SECOND_MILLIS have passed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, SECOND_MILLIS);
    }

    public boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Says how long ago the date was, e.g. "5 minutes ago" or "2 days ago". A null date gives "".
     */
    public static String getTimeAgo(Date date, Context context) {
        if (date == null) {
            return "";
        }
        // A date in the future gives a negative diff, which lands in the first branch as "just
        // now".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < HOUR_MILLIS) {
            // Integer division truncates, so 150,000 ms gives 150000 / 60000 = 2, "2 minutes ago".
            // Ninety minutes falls in the next branch, "an hour ago".
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "an hour ago";
        } else if (diff < DAY_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 2 * DAY_MILLIS) {
            return "yesterday";
        }
        return diff / DAY_MILLIS + " days ago";
    }
}
