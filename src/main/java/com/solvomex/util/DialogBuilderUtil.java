/*
 * Builds alert dialogs with one button and shows them before returning, so callers get a dialog
 * already on screen.
 */
package com.solvomex.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilderUtil {

    /**
     * Shows an alert with the message and one button, and returns it.
     */
    public static AlertDialog createOkAlertDialog(Context context, String message, String okText,
                                                  DialogInterface.OnClickListener okListener, boolean cancelable) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setCancelable(cancelable)
                .create();
        // Shown before it is returned, so getButton on the result gives a real button; before show
        // it gives null.
        alertDialog.show();
        return alertDialog;
    }
}
