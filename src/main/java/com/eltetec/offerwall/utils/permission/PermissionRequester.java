package com.eltetec.offerwall.utils.permission;

import android.content.Context;

import com.eltetec.offerwall.utils.listener.ResultListener;

/**
 * Like PermissionChecker: nothing has to be asked, so request() reports success at once.
 */
public class PermissionRequester {

    public PermissionRequester(Context context, PermissionCallback callback) {
    }

    public boolean checkPermission() {
        return true;
    }

    public void request(ResultListener listener) {
        listener.onSuccess();
    }
}
