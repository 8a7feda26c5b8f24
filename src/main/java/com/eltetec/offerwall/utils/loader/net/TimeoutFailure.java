/*
 * Failure when the last attempt ended in a socket timeout.
 */
package com.eltetec.offerwall.utils.loader.net;

public class TimeoutFailure extends RequestFailure {
}
