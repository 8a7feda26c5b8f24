/*
 * Bitmap store keyed by URL, read by CachedRequestQueue before it fetches.
 */
package com.eltetec.offerwall.utils.loader.net.cache;

import android.graphics.Bitmap;

public interface ImageCache {
    Bitmap getBitmap(String url);

    void putBitmap(String url, Bitmap bitmap);
}
