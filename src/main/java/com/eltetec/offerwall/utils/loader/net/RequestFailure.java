package com.eltetec.offerwall.utils.loader.net;

/**
 * Base of the transport failures a request can end with.
 */
public class RequestFailure extends Exception {
}
