package com.eltetec.offerwall.utils.loader;

/**
 * Passes a response of {@link OfferwallLoader2} to its credit parser.
 */
class CreditResponseListener implements ResponseListener {

    final OfferwallLoader2 owner;

    CreditResponseListener(OfferwallLoader2 loader) {
        owner = loader;
    }

    @Override
    public void onSuccess(String response) {
        owner.parseCredit(response);
    }

    @Override
    public void onError(int code, String message) {
        // Request errors always become 1001 with no message. The received code is ignored.
        owner.callback.onError(1001, null);
    }
}
