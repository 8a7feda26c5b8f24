/*
 * Click handler that asks the offerwall view to open its contact screen.
 */
package com.eltetec.offerwall.ui.list;

import android.view.View;

class FooterQuestionClickListener implements View.OnClickListener {
    final OfferwallView view;

    FooterQuestionClickListener(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.openContact();
    }
}
