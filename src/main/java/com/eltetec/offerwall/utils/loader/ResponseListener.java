/*
 * Callback for one ApiRequest: body text on success, code and reason on failure.
 */
package com.eltetec.offerwall.utils.loader;

public interface ResponseListener {

    void onSuccess(String message);
    void onError(int errorCode, String message);

}
