/*
 * Callback through which an offer row reports a tap on its offer.
 */
package com.eltetec.offerwall.ui.list;

import com.eltetec.offerwall.model.OfferItem;

public interface OfferwallItemListener {
    void onItemClick(OfferItem item);
}
