/*
 * Answers to the terms AgreementDialog. The positive choice stores agreement and starts the device
 * task. The negative choice stores false and closes, so a later start shows the dialog again when
 * the config asks for it.
 */
package com.eltetec.offerwall.ui;

import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.view.dialog.DialogListener;

class PermissionDialogListener implements DialogListener {
    final EltetecPermissionActivity activity;

    PermissionDialogListener(EltetecPermissionActivity this0) {
        this.activity = this0;
    }

    @Override
    public void onPositive() {
        Logger.info(EltetecPermissionActivity.TAG3, "onPositive");
        this.activity.saveTermsAgreed(true);
        this.activity.runPermissionTask();
    }

    @Override
    public void onNegative() {
        Logger.info(EltetecPermissionActivity.TAG3, "onNagative");
        this.activity.saveTermsAgreed(false);
        this.activity.closeOnFailure();
    }
}
