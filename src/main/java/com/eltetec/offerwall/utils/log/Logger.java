package com.eltetec.offerwall.utils.log;

import android.util.Log;

import com.eltetec.offerwall.BuildInfo;

/**
 * Logcat output; info and debug lines only in debug builds.
 */
public class Logger {
    public static void info(String tag, String msg) {
        if (BuildInfo.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (BuildInfo.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
