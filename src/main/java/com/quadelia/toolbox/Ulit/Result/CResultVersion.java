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

    /**
     * Compares two versions number by number, so "1.0.10" is newer than "1.0.9". Each part counts
     * by its leading digits ("7-beta" is 7); a missing or digitless part counts as 0. Negative
     * when pVersion is older than pOther, 0 when equal, positive when newer.
     */
    public static int compareVersion(String pVersion, String pOther) {
        String[] pParts = pVersion.split("\\."), pOtherParts = pOther.split("\\.");
        for (int i = 0; i < Math.max(pParts.length, pOtherParts.length); i++) {
            int nCompare = Long.compare(getPartNumber(pParts, i), getPartNumber(pOtherParts, i));
            if (nCompare != 0) {
                return nCompare;
            }
        }
        return 0;
    }

    private static long getPartNumber(String[] pParts, int nIndex) {
        String sDigits = nIndex < pParts.length ? pParts[nIndex].replaceAll("^(\\d{0,18}).*", "$1") : "";
        return sDigits.isEmpty() ? 0 : Long.parseLong(sDigits);
    }
}
