/*
 * Receives the outcome of the task started by runPermissionTask. Both outcomes end
 * EltetecPermissionActivity, but only failure first shows a short toast with the "info not found"
 * string, looked up by name.
 */
package com.eltetec.offerwall.ui;

import com.eltetec.offerwall.utils.log.Logger;
import com.eltetec.offerwall.utils.task.TaskResultListener;

class PermissionResultListener implements TaskResultListener {
    final EltetecPermissionActivity activity;

    PermissionResultListener(EltetecPermissionActivity this0) {
        this.activity = this0;
    }

    @Override
    public void onSuccess() {
        Logger.info(EltetecPermissionActivity.TAG3, "resultListener : success");
        this.activity.closeOnSuccess();
    }

    @Override
    public void onFail() {
        Logger.error(EltetecPermissionActivity.TAG3, "resultListener : fail");
        this.activity.showToastResId(this.activity.getResources().getIdentifier("eltetec_offerwall_info_not_found", "string", this.activity.getPackageName()), 0);
        this.activity.closeOnFailure();
    }
}
