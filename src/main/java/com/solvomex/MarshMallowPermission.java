package com.solvomex;

import android.app.Activity;

/**
 * Holds the activity whose runtime permissions are asked for.
 */
public class MarshMallowPermission {
    Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }
}
