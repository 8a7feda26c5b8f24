package com.eltetec.offerwall.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores a click that follows the last handled one within 600 ms.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private long lastClick = -600;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 600) {
            return;
        }
        lastClick = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
