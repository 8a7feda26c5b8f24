/*
 * Click handler that finishes the activity passed to its constructor, closing that screen when its
 * view is clicked.
 */
package com.eltetec.offerwall.ui;

import android.view.View;

class TicketBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    TicketBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
