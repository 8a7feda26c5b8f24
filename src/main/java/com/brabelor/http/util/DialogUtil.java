/*
 * Shows a two-button confirm dialog over the given Activity, using the platform's OK and Cancel
 * labels. getInsance builds a new wrapper on each call, so nothing is shared between dialogs.
 */
package com.brabelor.http.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {
    private Activity activity;

    private DialogUtil(Activity activity) {
        this.activity = activity;
    }

    public static DialogUtil getInsance(Activity activity) {
        return new DialogUtil(activity);
    }

    /**
     * A null listener still closes the dialog when its button is tapped; AlertDialog buttons
     * dismiss by themselves.
     */
    public void showMessageConfirm(String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel)
                .show();
    }
}
