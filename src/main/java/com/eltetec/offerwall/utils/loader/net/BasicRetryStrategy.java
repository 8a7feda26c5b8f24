/*
 * Retry budget and growing timeout for one request; NetworkQueue reads getTimeout before each
 * attempt and calls retry after a failed one.
 */
package com.eltetec.offerwall.utils.loader.net;

/**
 * Each retry grows the timeout by timeout * backoff.
 */
public class BasicRetryStrategy implements RetryStrategy {
    private int timeout;
    private int retries;
    private final float backoff;

    public BasicRetryStrategy(int timeoutMs, int retries, float backoff) {
        this.timeout = timeoutMs;
        this.retries = retries;
        this.backoff = backoff;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public boolean retry() {
        // retries is decremented even when none is left. With 2500 ms, 1 retry and backoff 1, the
        // second attempt gets 2500 + 2500 = 5000 ms, and a third is refused.
        if (retries-- <= 0) {
            return false;
        }
        timeout += (int) (timeout * backoff);
        return true;
    }
}
