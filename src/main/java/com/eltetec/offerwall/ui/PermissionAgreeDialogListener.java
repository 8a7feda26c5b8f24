package com.eltetec.offerwall.ui;

import com.eltetec.offerwall.utils.pref.PrefStore;
import com.eltetec.offerwall.utils.view.dialog.DialogListener;

/**
 * Terms dialog shown before a permission prompt. Accepting saves the agreement and asks for the
 * pending permissions; rejecting saves false and reports them denied.
 */
class PermissionAgreeDialogListener implements DialogListener {
    final BaseActivity activity;
    final String[] permissions;

    PermissionAgreeDialogListener(BaseActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onPositive() {
        PrefStore.getInstance().putBoolean(activity, "offerwall_terms_agree_key", true);
        activity.requestPermissions(permissions, 0);
    }

    @Override
    public void onNegative() {
        PrefStore.getInstance().putBoolean(activity, "offerwall_terms_agree_key", false);
        activity.permissionCallback.onDenied();
    }
}
