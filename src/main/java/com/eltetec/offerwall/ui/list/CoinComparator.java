/*
 * Comparator for sorting offers by their integer reward.
 */
package com.eltetec.offerwall.ui.list;

import com.eltetec.offerwall.model.OfferItem;

import java.util.Comparator;

/**
 * Orders offers by reward, lowest first.
 */
class CoinComparator implements Comparator<OfferItem> {

    CoinComparator(OfferwallView view) {
    }

    @Override
    public int compare(OfferItem a, OfferItem b) {
        // Integer.compare avoids the overflow a subtraction could cause, and equal rewards compare
        // as 0.
        return Integer.compare(a.getCoinInt(), b.getCoinInt());
    }
}
