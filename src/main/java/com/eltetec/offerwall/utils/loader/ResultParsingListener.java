package com.eltetec.offerwall.utils.loader;

/**
 * Passes a response of {@link OfferwallLoader2} to its result parser.
 */
class ResultParsingListener implements ResponseListener {

    final OfferwallLoader2 owner;

    ResultParsingListener(OfferwallLoader2 loader) {
        owner = loader;
    }

    @Override
    public void onSuccess(String response) {
        owner.parseResult(response);
    }

    @Override
    public void onError(int code, String message) {
        // Request errors always reach the callback as 1001 with a null message. The original code
        // is dropped.
        owner.callback.onError(1001, null);
    }
}
