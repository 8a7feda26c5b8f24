/*
 * Click handler that jumps the offerwall list back to its first row with setSelection(0).
 */
package com.eltetec.offerwall.ui.list;

import android.view.View;

class MoveTopClickListener implements View.OnClickListener {
    final OfferwallView view;

    MoveTopClickListener(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.listView.setSelection(0);
    }
}
