/*
 * Click handler that switches the offerwall view to its second tab, index 1.
 */
package com.eltetec.offerwall.ui.list;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final OfferwallView view;

    SecondTabClickListener(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.selectTab(1);
    }
}
