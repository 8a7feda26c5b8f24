/*
 * Receives a request's result; BaseRequest passes it the decoded text.
 */
package com.eltetec.offerwall.utils.loader.net;

public interface SuccessListener<T> {
    void onSuccess(T response);
}
