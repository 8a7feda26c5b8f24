/*
 * Declares the public type OfferwallPanel, which has no members.
 */
package com.eltetec.offerwall.ui.list;

public class OfferwallPanel {
}
