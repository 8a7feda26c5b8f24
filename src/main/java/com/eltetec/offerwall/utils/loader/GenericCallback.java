/*
 * Callback with separate paths for one result, a pair of results, and errors.
 */
package com.eltetec.offerwall.utils.loader;

/**
 * General Callback Interface.
 */
public interface GenericCallback {

    void onSuccess(Object response);

    void onResult(Object issuedOffers, Object userTotalPoint);

    void onError(int code, String message);
}
