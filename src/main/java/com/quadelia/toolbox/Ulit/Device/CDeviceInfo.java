package com.quadelia.toolbox.Ulit.Device;

import android.content.Context;
import android.provider.Settings;

/**
 * 기기 정보
 */
public class CDeviceInfo {

    /**
     * The device's ANDROID_ID, which stays the same for this app on this device.
     */
    public static String getDeviceUniqueID(Context pContext) {
        return Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
