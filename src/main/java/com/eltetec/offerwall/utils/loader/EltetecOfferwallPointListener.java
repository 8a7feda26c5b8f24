package com.eltetec.offerwall.utils.loader;

/**
 * Result of EltetecOfferwall.getPoint and usePoint: the user's balance after the call, or an error
 * (1001 network, 1007 bad reply, otherwise the server's code and message).
 */
public interface EltetecOfferwallPointListener {
    void onPoint(int point);

    void onError(int code, String message);
}
