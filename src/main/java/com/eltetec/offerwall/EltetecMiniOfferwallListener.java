/*
 * An empty marker interface; implementing it adds no callbacks.
 */
package com.eltetec.offerwall;

public interface EltetecMiniOfferwallListener {
}
