/*
 * Checks location provider state through the system LocationManager.
 */
package com.quadelia.core.Ulit.Result;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

public class CResultLocation {


    public static boolean isLocationEnabled(Context pContext) {
        LocationManager pLocationManager = (LocationManager) pContext.getSystemService(Context.LOCATION_SERVICE);

        // True only when the GPS and network providers are not both enabled and the device runs
        // API 23 or later.
        return !(pLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && pLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
