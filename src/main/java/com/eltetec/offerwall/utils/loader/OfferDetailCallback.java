/*
 * Receives the results of offer detail requests. onDetail carries flags and reward texts, while
 * onDetailView adds a list title and a color flag.
 */
package com.eltetec.offerwall.utils.loader;

import com.eltetec.offerwall.model.OfferItem;

public interface OfferDetailCallback {

    void onDetail(OfferItem offerItem, String completeFlag, int tryFlag, String reward_before, String reward_after);

    void onDetailView(OfferItem offerItem, String completeFlag, int tryFlag, String reward_before, String reward_after, String listTitle, String colorFlag);

    void onError(int code, String message);
}
