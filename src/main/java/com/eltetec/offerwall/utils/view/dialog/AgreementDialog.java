package com.eltetec.offerwall.utils.view.dialog;

import android.app.Activity;

/**
 * The terms agreement: a message with accept and reject buttons. A resource id of 0 leaves that
 * part out.
 */
public class AgreementDialog extends MessageDialog {

    public AgreementDialog(Activity activity, DialogListener listener) {
        super(activity, listener);
    }

    public void show(int titleRes, int messageRes, int acceptRes, int rejectRes) {
        show(text(titleRes), text(messageRes), text(acceptRes), text(rejectRes));
    }

    private CharSequence text(int res) {
        return res == 0 ? null : context.getText(res);
    }
}
