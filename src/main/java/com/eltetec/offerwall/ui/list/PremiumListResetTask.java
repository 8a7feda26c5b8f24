package com.eltetec.offerwall.ui.list;

/**
 * Scrolls the list back to the top after a tab change.
 */
class PremiumListResetTask implements Runnable {
    final OfferwallView view;

    PremiumListResetTask(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.listView.setSelection(0);
    }
}
