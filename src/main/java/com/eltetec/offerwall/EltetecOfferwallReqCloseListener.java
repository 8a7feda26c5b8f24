package com.eltetec.offerwall;

/**
 * Told when the offerwall view wants its host to close it.
 */
public interface EltetecOfferwallReqCloseListener {
    void onReqClose();
}
