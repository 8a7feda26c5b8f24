/*
 * showAlert and showConfirm both end in show, which builds and displays a new AlertDialog each
 * time. This object is the click listener for its buttons, and the dialog itself is not kept.
 */
package com.eltetec.offerwall.utils.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert (one button) and confirm (two buttons) dialogs reporting to a DialogListener. Neither can
 * be cancelled, so every close goes through the listener.
 */
public class MessageDialog implements DialogInterface.OnClickListener {
    /**
     * Package-private so AgreementDialog can read it to resolve its resource strings.
     */
    final Context context;
    final DialogListener listener;

    public MessageDialog(Context context, DialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showAlert(String title, String message, String ok) {
        show(title, message, ok, null);
    }

    public void showConfirm(String title, String message, String ok, String cancel) {
        show(title, message, ok, cancel);
    }

    void show(CharSequence title, CharSequence message, CharSequence ok, CharSequence cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(ok, this);
        // A null cancel text means an alert, so no negative button is added.
        if (cancel != null) {
            builder.setNegativeButton(cancel, this);
        }
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one counts as negative.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onPositive();
        } else {
            listener.onNegative();
        }
    }
}
