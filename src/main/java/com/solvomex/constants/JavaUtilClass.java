/*
 * Static helpers: two permission checks that compare ContextCompat's result with
 * PERMISSION_GRANTED, an integer percentage of two numeric strings, and two random yes/no
 * decisions for showing an ad or a rate prompt.
 */
package com.solvomex.constants;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Random;

public class JavaUtilClass {
    public static final int RECORD_PERMISSION_REQUEST_CODE = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;

    public static final int MIN_NUMBER = 1;
    public static final int MAX_NUMBER = 10;

    //Method to check for external storage permission
    public static boolean checkPermissionForExternalStorage(AppCompatActivity activity) {
        int result = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionForCamera(AppCompatActivity activity) {
        int result = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both arguments go through Integer.parseInt, so null or non-numeric text throws
     * NumberFormatException before the zero check is reached.
     */
    public static String calculatePercentage(String totalCount, String yourCount) {
        int value1 = 0;
        int value2 = 0;

        value1 = Integer.parseInt(totalCount);
        value2 = Integer.parseInt(yourCount);

        String percentagevalue = "0";

        // A zero total returns "0" instead of dividing by zero.
        if (value1 == 0) {
            return percentagevalue;

        }


        // Multiplying before dividing keeps precision under integer division: total "3" and yours
        // "2" give 200 / 3 = 66, whereas 2 / 3 * 100 would give 0; a yourCount above 21474836
        // overflows int here.
        int fq = (value2 * 100);
        int a = fq / value1;
        percentagevalue = String.valueOf(a);

        return percentagevalue;
    }

    public static boolean showAnAds(Context context) {
        // Max limit used for generating random number
        int maxLimit = 10;

        // Create a new instance of the Random class
        Random random = new Random();

        // Generate Random number
        int randomNumber = random.nextInt(maxLimit) + 1;

        // nextInt(10) + 1 ranges over 1..10, and the test passes for 2, 3, 4, 6, 8, 9 and 10, so
        // about 7 calls in 10 return true.
        return randomNumber % 2 == 0 || randomNumber % 3 == 0;
    }

    public static boolean showRateUs(Context context) {
        // Max limit used for generating random number
        int maxLimit = 10;

        // Create a new instance of the Random class
        Random random = new Random();

        // Generate Random number
        int randomNumber = random.nextInt(maxLimit) + 1;

        // Only 3, 6 and 9 pass, so about 3 calls in 10 return true.
        return randomNumber % 3 == 0;
    }

}
