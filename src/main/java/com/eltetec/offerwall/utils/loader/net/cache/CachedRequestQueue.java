/*
 * get shows a URL's image in a view. It takes the image from the ImageCache when present;
 * otherwise it fetches the image with a GET on the NetworkQueue, decodes it and stores it in the
 * cache before showing it.
 */
package com.eltetec.offerwall.utils.loader.net.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.eltetec.offerwall.utils.loader.net.NetworkQueue;
import com.eltetec.offerwall.utils.loader.net.NetworkRequest;
import com.eltetec.offerwall.utils.loader.net.RequestFailure;

/**
 * Loads images by URL into views, through the cache first. A view shows only the last URL it was
 * given, so a late answer for an older URL is dropped.
 */
public class CachedRequestQueue {
    private final NetworkQueue queue;
    private final ImageCache cache;

    public CachedRequestQueue(NetworkQueue queue, ImageCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    public void get(final String url, final ImageView view) {
        // The tag is set before any early return, so even an empty URL makes an older pending
        // answer for this view stale.
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = cache.getBitmap(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        queue.add(new NetworkRequest(0, url) {
            @Override
            protected void deliver(byte[] body) {
                // A body that does not decode leaves both view and cache unchanged, and fetch
                // failures are ignored the same way; the bitmap is still cached when the view has
                // moved on to another URL.
                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap != null) {
                    cache.putBitmap(url, bitmap);
                    if (url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            protected void fail(RequestFailure e) {
            }
        });
    }
}
