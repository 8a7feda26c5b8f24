package com.eltetec.offerwall.utils.loader;

/**
 * Passes a response of {@link OfferwallLoader2} to its app open permit parser.
 */
class AppOpenPermitResponseListener implements ResponseListener {

    final OfferwallLoader2 owner;

    AppOpenPermitResponseListener(OfferwallLoader2 loader) {
        owner = loader;
    }

    @Override
    public void onSuccess(String response) {
        owner.parseAppOpenPermit(response);
    }

    @Override
    public void onError(int code, String message) {
        // Any request failure is reported as code 1001 with a null message. The received code and
        // message are dropped.
        owner.callback.onError(1001, null);
    }
}
