package com.quadelia.toolbox.Ulit.Result;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 앱 버전 정보
 */
public class CResultVersion {

    /**
     * The manifest's versionName, e.g. "1.0.7"; an empty string if the package can't be read.
     */
    public static String getVersionNumber(Context pContext) {
        try {
            return pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
