/*
 * Told which button closed a MessageDialog: the positive one or any other.
 */
package com.eltetec.offerwall.utils.view.dialog;

public interface DialogListener {
    void onPositive();

    void onNegative();
}
