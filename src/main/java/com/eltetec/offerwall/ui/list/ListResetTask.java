package com.eltetec.offerwall.ui.list;

/**
 * Scrolls the list back to the top after a tab change.
 */
class ListResetTask implements Runnable {
    final OfferwallView view;

    ListResetTask(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.listView.setSelection(0);
    }
}
