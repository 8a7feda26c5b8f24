package com.eltetec.offerwall.utils.loader;

/**
 * Passes a response of {@link OfferwallLoader2} to its response parser.
 */
class ResponseParsingListener implements ResponseListener {

    final OfferwallLoader2 owner;

    ResponseParsingListener(OfferwallLoader2 loader) {
        owner = loader;
    }

    @Override
    public void onSuccess(String response) {
        owner.parseResponse(response);
    }

    @Override
    public void onError(int code, String message) {
        // Every request error is passed on as 1001 with no message. The received code is
        // discarded.
        owner.callback.onError(1001, null);
    }
}
