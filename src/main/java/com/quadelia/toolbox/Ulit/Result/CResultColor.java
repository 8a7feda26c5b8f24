/*
 * Resolves color resource ids to color ints, choosing the API by platform version, and builds a
 * two-state color list for a pressed and a normal appearance.
 */
package com.quadelia.toolbox.Ulit.Result;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class CResultColor {

    public static int getColor(Context context, int color) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.getColor(context, color) : context.getResources().getColor(color);
    }

    public static ColorStateList getSelectColor(Context context, int[] color) {
        // color[0] is the unselected and color[1] the selected color.
        return getSelectColor(context, color[0], color[1]);
    }

    public static ColorStateList getSelectColor(Context context, int unselectColor, int selectColor) {
        // States are matched in order, so pressed must come before the empty set, which matches
        // any state as the default.
        final int[][] stateSet = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        // Colors pair with stateSet by position: selectColor when pressed, unselectColor
        // otherwise.
        final int[] colors = new int[]{
                getColor(context, selectColor),
                getColor(context, unselectColor)
        };
        return new ColorStateList(stateSet, colors);
    }
}
