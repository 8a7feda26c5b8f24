/*
 * Scroll listener that sets a button's visibility from the list's first visible position.
 */
package com.eltetec.offerwall.ui.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Shows the move-to-top button once the first row has scrolled away.
 */
class MoveTopScrollListener implements AbsListView.OnScrollListener {
    final OfferwallView view;
    final LinearLayout button;

    MoveTopScrollListener(OfferwallView view, LinearLayout button) {
        this.view = view;
        this.button = button;
    }

    @Override
    public void onScrollStateChanged(AbsListView list, int state) {
    }

    @Override
    public void onScroll(AbsListView list, int firstVisible, int visibleCount, int totalCount) {
        // Checked on every scroll callback. Position 0 hides the button with GONE, so it takes no
        // layout space, and any later position, such as 3, shows it.
        button.setVisibility(firstVisible > 0 ? View.VISIBLE : View.GONE);
    }
}
