/*
 * Logs under one tag, but only while isDebug is on. BrabelorSession.setDebug sets the flag, and it
 * is off by default.
 */
package com.brabelor.lib;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "AdSync";
    static boolean isDebug;

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, msg);
    }
}
