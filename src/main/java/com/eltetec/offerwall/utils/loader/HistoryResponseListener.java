package com.eltetec.offerwall.utils.loader;

/**
 * Passes a response of {@link OfferwallLoader2} to its history parser.
 */
class HistoryResponseListener implements ResponseListener {

    /**
     * onError dereferences owner.callback, so it must be set before a request fails.
     */
    final OfferwallLoader2 owner;

    HistoryResponseListener(OfferwallLoader2 loader) {
        owner = loader;
    }

    @Override
    public void onSuccess(String response) {
        owner.parseHistory(response);
    }

    @Override
    public void onError(int code, String message) {
        // Any request error is passed on as 1001 with no message. The received code is dropped.
        owner.callback.onError(1001, null);
    }
}
