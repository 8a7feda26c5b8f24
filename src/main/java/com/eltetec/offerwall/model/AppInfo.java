package com.eltetec.offerwall.model;

/**
 * The host app's version name, read by RequestParams.init.
 */
public class AppInfo {
    static String version;

    public static String getVersion() {
        return version;
    }
}
