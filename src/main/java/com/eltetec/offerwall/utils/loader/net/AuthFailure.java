/*
 * Failure a request ends with when the server answers 401 or 403.
 */
package com.eltetec.offerwall.utils.loader.net;

public class AuthFailure extends RequestFailure {
}
