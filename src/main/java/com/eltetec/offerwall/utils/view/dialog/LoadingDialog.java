package com.eltetec.offerwall.utils.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner the user cannot cancel; show() and dismiss() come from ProgressDialog.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
