/*
 * Click handler that switches the offerwall view to its first tab, index 0.
 */
package com.eltetec.offerwall.ui.list;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final OfferwallView view;

    FirstTabClickListener(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.selectTab(0);
    }
}
