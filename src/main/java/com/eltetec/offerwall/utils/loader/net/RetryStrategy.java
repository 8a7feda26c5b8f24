package com.eltetec.offerwall.utils.loader.net;

public interface RetryStrategy {
    int getTimeout();

    /**
     * Returns true when one more attempt is allowed, and counts it.
     */
    boolean retry();
}
