/*
 * Callback for the contact loader: the app list, a finished registration, or an error code with a
 * message.
 */
package com.eltetec.offerwall.utils.loader;

import com.eltetec.offerwall.model.CsAppItem;

import java.util.ArrayList;

public interface CsAdCallback {
    void onAdList(ArrayList<CsAppItem> apps);

    void onRegistered();

    void onError(int code, String message);
}
