/*
 * Holds the shared server base URL and a global switch that gates error logging in e.
 */
package com.zalnomex.freechargex.common;

import android.util.Log;

public class Variable {

    public static final String baseUrl = "https://w6.pointservice.example";

    public static boolean logAble = true;

    public static void e(String tag, String message) {
        if (logAble) Log.e(tag, message);
    }
}
