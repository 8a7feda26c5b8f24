/*
 * Connection refused or host not resolved; still a NetworkFailure to code that checks for that
 * type.
 */
package com.eltetec.offerwall.utils.loader.net;

public class NoConnectionFailure extends NetworkFailure {
}
