/*
 * Callback for offer API calls. The list arrives as raw JSON or fails with a code, and join,
 * completion and failure replies carry the offer they concern.
 */
package com.eltetec.offerwall.utils.loader;

import com.eltetec.offerwall.model.OfferItem;

public interface ApiResultCallback {
    void onOfferListReceived(String json);

    void onOfferListFailed(int code, String message);

    void onAttpSuccess(OfferItem item, String url);

    void onCompleteSuccess(OfferItem item, String message);

    void onFailure(OfferItem item, int code, String message);
}
