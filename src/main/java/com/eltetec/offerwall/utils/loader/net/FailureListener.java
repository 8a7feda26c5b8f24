/*
 * Receives the RequestFailure that a BaseRequest ends with.
 */
package com.eltetec.offerwall.utils.loader.net;

public interface FailureListener {
    void onVolleyError(RequestFailure e);
}
