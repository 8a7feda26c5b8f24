/*
 * Reports whether runtime permissions are currently granted, each check comparing
 * ContextCompat.checkSelfPermission against PERMISSION_GRANTED; isAllPermission combines the four
 * group checks.
 */
package com.quadelia.core.Ulit.Result;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CResultPermission {

    public static Boolean isAllPermission(Context pContext) {
        // The && chain stops at the first denied group, so later checks are skipped once one
        // fails.
        return isPhonePermission(pContext) && isFilePermission(pContext) && isCameraPermission(pContext) &&
                isLocationPermission(pContext);

    }


    public static Boolean isPhonePermission(Context pContext) {
        return ContextCompat.checkSelfPermission(pContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static Boolean isFilePermission(Context pContext) {
        // Both storage permissions must be granted; read alone yields false.
        return ContextCompat.checkSelfPermission(pContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(pContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static Boolean isCameraPermission(Context pContext) {
        return ContextCompat.checkSelfPermission(pContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static Boolean isLocationPermission(Context pContext) {
        // Only fine location is checked; coarse location alone yields false.
        return ContextCompat.checkSelfPermission(pContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
