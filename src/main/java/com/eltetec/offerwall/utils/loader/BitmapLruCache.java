/*
 * In-memory bitmap cache keyed by URL and exposed through ImageCache. Both its capacity and its
 * entry sizes are counted in kilobytes.
 */
package com.eltetec.offerwall.utils.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.eltetec.offerwall.utils.loader.net.cache.ImageCache;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageCache {

    public static int maxCacheSize() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        return maxMemory / 8;
    }

    public BitmapLruCache() {
        this(maxCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        // Integer division rounds down. A 100x100 ARGB_8888 bitmap (400 row bytes) counts as 39
        // KB, and one under 1 KB counts as 0.
        return (bitmap.getRowBytes() * bitmap.getHeight() / 1024);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
