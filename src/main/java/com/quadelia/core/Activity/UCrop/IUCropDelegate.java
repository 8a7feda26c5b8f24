/*
 * Callback through which the crop screen hands back its final bitmap.
 */
package com.quadelia.core.Activity.UCrop;

import android.graphics.Bitmap;

public interface IUCropDelegate {
    void didFinishBitmapResult(Bitmap _pBitmap);
}
