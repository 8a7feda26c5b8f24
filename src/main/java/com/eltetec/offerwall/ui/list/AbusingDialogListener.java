package com.eltetec.offerwall.ui.list;

import com.eltetec.offerwall.utils.view.dialog.DialogListener;

/**
 * The device check failed: closing the notice closes the offerwall.
 */
class AbusingDialogListener implements DialogListener {
    final OfferwallView view;

    AbusingDialogListener(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onPositive() {
        view.reqCloseListener.onReqClose();
    }

    @Override
    public void onNegative() {
        view.reqCloseListener.onReqClose();
    }
}
