/*
 * Declares a public interface with no methods.
 */
package com.eltetec.offerwall.unity;

public interface EltetecOfferwallUnityListener {
}
