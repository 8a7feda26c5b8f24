/*
 * Two-method callback that reports success or failure, with no result data.
 */
package com.eltetec.offerwall.utils.listener;

public interface ResultListener {
    void onSuccess();

    void onFailure();
}
