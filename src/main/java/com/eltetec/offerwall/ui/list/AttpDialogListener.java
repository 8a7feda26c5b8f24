/*
 * Keeps one offer for a confirmation dialog to act on later. Only the positive answer reaches the
 * offerwall view.
 */
package com.eltetec.offerwall.ui.list;

import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.utils.view.dialog.DialogListener;

/**
 * Joins the offer when the user confirms.
 */
class AttpDialogListener implements DialogListener {
    final OfferwallView view;
    final OfferItem item;

    AttpDialogListener(OfferwallView view, OfferItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onPositive() {
        view.requestOffer(item);
    }

    /**
     * Declining sends no request.
     */
    @Override
    public void onNegative() {
    }
}
