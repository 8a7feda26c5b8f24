/*
 * Reads the logo link from the view's settings at click time, so the link in effect at that moment
 * is the one used.
 */
package com.eltetec.offerwall.ui.list;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Opens the footer's logo link (from the settings reply) in a browser.
 */
class FooterLogoClickListener implements View.OnClickListener {
    final OfferwallView view;

    FooterLogoClickListener(OfferwallView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String url = view.userInfo.getViewInfo().getLogoLinkUrl();
        // A null or empty link makes the click do nothing.
        if (!TextUtils.isEmpty(url)) {
            view.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
