package com.eltetec.offerwall.ui.list;

import android.view.View;

/**
 * Mode 0 is the server's order. The first tap sorts lowest reward first (mode 1); later taps
 * reverse the order, toggling between 2 (highest first) and 1.
 */
class SortClickListener implements View.OnClickListener {
    final OfferwallView view;

    SortClickListener(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        boolean sorted = view.sortMode != 0;
        view.sortMode = view.sortMode == 1 ? 2 : 1;
        view.updateSortText();
        view.sortOfferwalls(sorted);
    }
}
