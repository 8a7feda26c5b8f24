package com.eltetec.offerwall.utils.permission;

import android.content.Context;

/**
 * The offerwall needs no runtime permission (the device ids it sends need none), so it is always
 * granted and proceed() goes straight to the accepted path.
 */
public class PermissionChecker {
    private final PermissionCallback callback;

    public PermissionChecker(Context context, PermissionCallback callback) {
        this.callback = callback;
    }

    public boolean isGranted() {
        return true;
    }

    public void proceed() {
        callback.onAccepted();
    }
}
