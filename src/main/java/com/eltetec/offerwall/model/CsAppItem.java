/*
 * Pairs an app key with a name. toString returns the name, so ArrayAdapter-style lists display it.
 */
package com.eltetec.offerwall.model;

public class CsAppItem {
    private final String appKey;
    private final String appName;

    public CsAppItem(String appKey, String appName) {
        this.appKey = appKey;
        this.appName = appName;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        return appName;
    }
}
