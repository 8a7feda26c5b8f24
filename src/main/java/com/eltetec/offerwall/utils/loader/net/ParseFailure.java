/*
 * A RequestFailure subtype with no members of its own.
 */
package com.eltetec.offerwall.utils.loader.net;

public class ParseFailure extends RequestFailure {
}
