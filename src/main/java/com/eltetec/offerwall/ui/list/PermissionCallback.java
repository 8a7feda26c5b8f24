package com.eltetec.offerwall.ui.list;

import com.eltetec.offerwall.utils.device.DeviceIdFetcher;
import com.eltetec.offerwall.utils.task.TaskResultListener;

/**
 * Once allowed, the device ids are read again, then the list loads whether they were found or not.
 */
class PermissionCallback implements com.eltetec.offerwall.utils.permission.PermissionCallback, TaskResultListener {
    final OfferwallView view;

    PermissionCallback(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onAccepted() {
        new DeviceIdFetcher(view.context, this).execute();
    }

    @Override
    public void onDenied() {
        view.reqCloseListener.onReqClose();
    }

    @Override
    public void onSuccess() {
        view.refresh();
    }

    @Override
    public void onFail() {
        view.refresh();
    }
}
