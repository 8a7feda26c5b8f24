package com.eltetec.offerwall.utils.loader;

/**
 * Passes a response of {@link OfferwallLoader2} to its access right parser.
 */
class AccessRightResponseListener implements ResponseListener {

    final OfferwallLoader2 owner;

    AccessRightResponseListener(OfferwallLoader2 loader) {
        owner = loader;
    }

    @Override
    public void onSuccess(String response) {
        owner.parseAccessRight(response);
    }

    @Override
    public void onError(int code, String message) {
        // Every request error is reported as 1001 with a null message. The original code and
        // message are discarded.
        owner.callback.onError(1001, null);
    }
}
