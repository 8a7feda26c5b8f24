package com.eltetec.offerwall.ui.list;

/**
 * Scrolls the list back to the top after a tab change.
 */
class GridResetTask implements Runnable {
    final OfferwallView view;

    GridResetTask(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.listView.setSelection(0);
    }
}
