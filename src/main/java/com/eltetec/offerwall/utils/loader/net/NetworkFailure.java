/*
 * Failed I/O other than a timeout; NoConnectionFailure narrows it further.
 */
package com.eltetec.offerwall.utils.loader.net;

public class NetworkFailure extends RequestFailure {
}
