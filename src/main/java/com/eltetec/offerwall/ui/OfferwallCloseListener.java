/*
 * Close hook handed to OfferwallView.createView: when the view asks to close, it logs and finishes
 * the owning activity, which closes without animation through BaseActivity.finish.
 */
package com.eltetec.offerwall.ui;

import com.eltetec.offerwall.EltetecOfferwallReqCloseListener;
import com.eltetec.offerwall.utils.log.Logger;

class OfferwallCloseListener implements EltetecOfferwallReqCloseListener {
    final EltetecOfferwallActivity activity;

    OfferwallCloseListener(EltetecOfferwallActivity this0) {
        this.activity = this0;
    }

    @Override
    public void onReqClose() {
        Logger.error(EltetecOfferwallActivity.TAG2, "onReqClose");
        this.activity.finish();
    }
}
