/*
 * Reports whether the permission step ended accepted or denied.
 */
package com.eltetec.offerwall.utils.permission;

public interface PermissionCallback {
    void onAccepted();

    void onDenied();
}
