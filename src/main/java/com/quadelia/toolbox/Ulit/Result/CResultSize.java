/*
 * Converts a dp value to pixels using the screen density.
 */
package com.quadelia.toolbox.Ulit.Result;

import android.content.Context;
import android.util.DisplayMetrics;

public class CResultSize {
    // DP -> PX 변환
    public static int getDpValue(Context pContext, int nValue) {
        DisplayMetrics pDisplayMetrics = pContext.getResources().getDisplayMetrics();

        // The cast truncates, so 10 dp at density 2.75 gives 27.5 and then 27 px.
        int nTemp = (int)(pDisplayMetrics.density * nValue);

        return nTemp;
    }
}
