/*
 * Permission callback for the READ_PHONE_STATE request. Acceptance stores agreement and starts the
 * device task. Denial stores false and closes, so the terms check runs again the next time the
 * screen starts.
 */
package com.eltetec.offerwall.ui;

import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.permission.PermissionCallback;

class PermissionAcceptCallback implements PermissionCallback {
    final EltetecPermissionActivity activity;

    PermissionAcceptCallback(EltetecPermissionActivity this0) {
        this.activity = this0;
    }

    @Override
    public void onAccepted() {
        Logger.info(EltetecPermissionActivity.TAG3, "onAccepted");
        this.activity.saveTermsAgreed(true);
        this.activity.runPermissionTask();
    }

    @Override
    public void onDenied() {
        Logger.info(EltetecPermissionActivity.TAG3, "onDenied");
        this.activity.saveTermsAgreed(false);
        this.activity.closeOnFailure();
    }
}
