/*
 * Fixed build constants for this library, giving its package, build type, flavor and version, with
 * DEBUG off.
 */
package com.eltetec.offerwall;

public final class BuildInfo {
    public static final String PACKAGE_NAME = "com.eltetec.offerwall";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 63;
    public static final String VERSION_NAME = "1.2.64";

    public static final boolean DEBUG = false;
}
