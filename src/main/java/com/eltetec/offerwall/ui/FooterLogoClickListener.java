/*
 * Holds the activity and request params. Each tap reads the link from the current config, so a
 * link set later still applies.
 */
package com.eltetec.offerwall.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eltetec.offerwall.model.RequestParams;

/**
 * Opens the footer's logo link in a browser.
 */
class FooterLogoClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final RequestParams user;

    FooterLogoClickListener(BaseActivity activity, RequestParams user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Needs a non-null link, because Uri.parse throws on null.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(user.getConfig().getLogoLinkUrl())));
    }
}
