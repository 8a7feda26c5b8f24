/*
 * Produces scaled copies of bitmaps, either to exact dimensions or so that the longer side fits a
 * limit while keeping the aspect ratio. Each resource-id overload decodes the resource and passes
 * the bitmap to its Bitmap overload. There the size is computed and Bitmap.createScaledBitmap does
 * the scaling with filtering on. The display variant takes its limit from the current screen width
 * instead of a parameter.
 */
package com.quadelia.toolbox.Ulit.ImageEffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class CBitmapResize {
    /**
     * The result is exactly pWidth by pHeight, so the aspect ratio can change.
     */
    public static Bitmap getBitmapResizeWidthAndHeight(Context pContext, int pWidth, int pHeight, int pResourceId) {
        Bitmap LvOriginBitmap = BitmapFactory.decodeResource(pContext.getResources(), pResourceId);
        return getBitmapResizeWidthAndHeight(pWidth, pHeight, LvOriginBitmap);
    }

    public static Bitmap getBitmapResizeWidthAndHeight(int pWidth, int pHeight, Bitmap pBtm) {
        Bitmap LvOriginBitmap = pBtm;
        Bitmap LvResizeBitmap = null;
        // Filtering is on, which gives smoother results when scaling down.
        LvResizeBitmap = Bitmap.createScaledBitmap(LvOriginBitmap, pWidth, pHeight, true);

        return LvResizeBitmap;
    }

    public static Bitmap getBitmapResize(Context pContext, int pLimitResize, int pResourceId) {
        Bitmap LvOriginBitmap = BitmapFactory.decodeResource(pContext.getResources(), pResourceId);
        return getBitmapResize(pLimitResize, LvOriginBitmap);
    }

    public static Bitmap getBitmapResize(int pLimitResize, Bitmap pBtm) {
        Bitmap LvOriginBitmap = pBtm;

        // Bitmap의 가로, 세로 길이
        int LvOriginWidth = LvOriginBitmap.getWidth();
        int LvOriginHeight = LvOriginBitmap.getHeight();

        // 가로 길이가 더 길때
        int LvTempResizeWidth, LvTempResizeHeight;
        // Only the longer side is compared with the limit; a square image takes the else branch
        // and has its height limited.
        if (LvOriginWidth > LvOriginHeight) {
            if (pLimitResize < LvOriginWidth) {
                LvTempResizeWidth = pLimitResize;
                // Example: 2000x1000 with a limit of 500 gives width 500 and height
                // 1000*(500/2000.0)=250; the cast drops any fraction.
                LvTempResizeHeight = (int) (LvOriginHeight * (LvTempResizeWidth / (float) LvOriginWidth));
            } else {
                // An image already within the limit keeps its size; it is never enlarged.
                LvTempResizeWidth = LvOriginWidth;
                LvTempResizeHeight = LvOriginHeight;
            }
        } else {
            if (pLimitResize < LvOriginHeight) {
                LvTempResizeHeight = pLimitResize;
                LvTempResizeWidth = (int) (LvOriginWidth * (LvTempResizeHeight / (float) LvOriginHeight));
            } else {
                LvTempResizeWidth = LvOriginWidth;
                LvTempResizeHeight = LvOriginHeight;
            }
        }

        // Resize
        Bitmap LvResizeBitmap = null;
        LvResizeBitmap = Bitmap.createScaledBitmap(LvOriginBitmap, LvTempResizeWidth, LvTempResizeHeight, true);

        return LvResizeBitmap;
    }

    public static Bitmap getDisplayBitmapResize(Context pContext, int pResourceId) {
        Bitmap LvOriginBitmap = BitmapFactory.decodeResource(pContext.getResources(), pResourceId);
        return getDisplayBitmapResize(pContext, LvOriginBitmap);
    }

    public static Bitmap getDisplayBitmapResize(Context pContext, Bitmap pBtm) {
        Bitmap LvOriginBitmap = pBtm;

        WindowManager LvWindowManager = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
        Display LvDisplay = LvWindowManager.getDefaultDisplay();

        // Get screen width
        int LvDisplayWidth;
        // Display.getSize exists from HONEYCOMB_MR2 (API 13); older versions use getWidth instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point LvSize = new Point();
            LvDisplay.getSize(LvSize);
            LvDisplayWidth = LvSize.x;                                          // screen width
        } else {
            LvDisplayWidth = LvDisplay.getWidth();                              // screen width
        }

        // Get original width and height
        int LvOriginWidth = LvOriginBitmap.getWidth();
        int LvOriginHeight = LvOriginBitmap.getHeight();

        // Setting post width and height
        int LvTempResizeWidth, LvTempResizeHeight;
        // The screen width caps the longer side in both orientations, so a portrait image has its
        // height limited by the screen width.
        if (LvOriginWidth > LvOriginHeight) {
            if (LvDisplayWidth < LvOriginWidth) {
                LvTempResizeWidth = LvDisplayWidth;
                LvTempResizeHeight = (int) (LvOriginHeight * (LvTempResizeWidth / (float) LvOriginWidth));
            } else {
                LvTempResizeWidth = LvOriginWidth;
                LvTempResizeHeight = LvOriginHeight;
            }
        } else {
            if (LvDisplayWidth < LvOriginHeight) {
                LvTempResizeHeight = LvDisplayWidth;
                // Example: a screen 1080 wide and a 3000x4000 image give height 1080 and width
                // 3000*(1080/4000.0)=810.
                LvTempResizeWidth = (int) (LvOriginWidth * (LvTempResizeHeight / (float) LvOriginHeight));
            } else {
                LvTempResizeWidth = LvOriginWidth;
                LvTempResizeHeight = LvOriginHeight;
            }
        }

        // Resize
        Bitmap LvResizeBitmap = null;
        LvResizeBitmap = Bitmap.createScaledBitmap(LvOriginBitmap, LvTempResizeWidth, LvTempResizeHeight, true);

        return LvResizeBitmap;
    }
}
