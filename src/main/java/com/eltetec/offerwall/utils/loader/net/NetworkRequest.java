package com.eltetec.offerwall.utils.loader.net;

import java.util.Map;

/**
 * One request for a NetworkQueue. The constructor sets a default strategy through prepareRequest,
 * so a subclass that overrides it applies its own from the start.
 */
public abstract class NetworkRequest {
    final int method;
    final String url;
    Object tag;
    RetryStrategy retryStrategy;

    protected NetworkRequest(int method, String url) {
        this.method = method;
        this.url = url;
        prepareRequest(new BasicRetryStrategy(2500, 1, 1f));
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public NetworkRequest prepareRequest(RetryStrategy retryStrategy) {
        this.retryStrategy = retryStrategy;
        return this;
    }

    /**
     * Form fields sent with method 1 (POST). Null values are left out.
     */
    protected Map getParams() {
        return null;
    }

    protected abstract void deliver(byte[] body);

    protected abstract void fail(RequestFailure e);
}
