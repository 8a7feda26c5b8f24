/*
 * setImageUrl hands the view to CachedRequestQueue.get, which tags it with the URL, and
 * setCornerRadius installs an outline provider.
 */
package com.eltetec.offerwall.utils.view.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.eltetec.offerwall.utils.loader.net.cache.CachedRequestQueue;

/**
 * An ImageView that loads its picture by URL and clips it to rounded corners (radius in dp).
 */
public class EltetecCornerNetImageView extends ImageView {

    public EltetecCornerNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int radiusDp) {
        // For example, 8 dp on a screen with density 2.0 gives a 16 px radius.
        final float radius = radiusDp * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read each time the outline is computed, not when the radius
                // is set.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // A zero or negative radius turns clipping off, leaving square corners.
        setClipToOutline(radiusDp > 0);
    }

    public void setImageUrl(String url, CachedRequestQueue queue) {
        queue.get(url, this);
    }
}
