/*
 * Adapts NetworkRequest to string listeners. deliver decodes the body and passes the text to the
 * success listener, and fail passes the failure to the failure listener. Both listeners are fixed
 * at construction.
 */
package com.eltetec.offerwall.utils.loader.net.cache;

import com.eltetec.offerwall.utils.loader.net.FailureListener;
import com.eltetec.offerwall.utils.loader.net.NetworkRequest;
import com.eltetec.offerwall.utils.loader.net.RequestFailure;
import com.eltetec.offerwall.utils.loader.net.SuccessListener;

import java.nio.charset.StandardCharsets;

/**
 * A request whose body is read as UTF-8 text.
 */
public class BaseRequest extends NetworkRequest {
    private final SuccessListener<String> successListener;
    private final FailureListener failureListener;

    public BaseRequest(int method, String url, SuccessListener<String> successListener, FailureListener failureListener) {
        super(method, url);
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    @Override
    protected void deliver(byte[] body) {
        // An empty body becomes an empty string; bytes that are not valid UTF-8 are replaced, not
        // rejected.
        successListener.onSuccess(new String(body, StandardCharsets.UTF_8));
    }

    @Override
    protected void fail(RequestFailure e) {
        failureListener.onVolleyError(e);
    }
}
