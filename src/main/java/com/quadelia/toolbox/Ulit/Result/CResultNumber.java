/*
 * Formats integers with thousands separators, parsing text input first.
 */
package com.quadelia.toolbox.Ulit.Result;

import android.icu.text.DecimalFormat;
import android.os.Build;

public class CResultNumber {

    /**
     * <h3>숫자를 천 단위 구분 형식으로 변환해준다.</h3>
     *
     * @param szNumber
     * @return
     */
    public static String getNumber(String szNumber) {
        return getNumber(Integer.valueOf(szNumber));
    }

    public static String getNumber(int nNumber) {
        String szResult;

        // android.icu DecimalFormat exists only from API 24 (N). On those devices 1234567 becomes
        // "1,234,567"; older devices get the plain "1234567".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DecimalFormat pChangeMoney = new DecimalFormat("#,###");
            szResult = pChangeMoney.format(nNumber);
        } else {
            szResult = String.valueOf(nNumber);
        }

        return szResult;
    }
}
