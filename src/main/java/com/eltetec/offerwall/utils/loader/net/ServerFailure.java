/*
 * Failure for any unsuccessful HTTP status other than 401 and 403.
 */
package com.eltetec.offerwall.utils.loader.net;

public class ServerFailure extends RequestFailure {
}
