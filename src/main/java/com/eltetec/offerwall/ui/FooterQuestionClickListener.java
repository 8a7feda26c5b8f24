/*
 * Holds the activity and request params. Each tap checks the orientation again and passes the
 * whole RequestParams to the contact screen.
 */
package com.eltetec.offerwall.ui;

import android.content.Intent;
import android.view.View;

import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.ui.contact.EltetecContactActivity;
import com.eltetec.offerwall.ui.contact.EltetecContactLandScapeActivity;

/**
 * Opens the contact screen in the configured orientation.
 */
class FooterQuestionClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final RequestParams user;

    FooterQuestionClickListener(BaseActivity activity, RequestParams user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // isPortrait is true unless setLandscape(true) was called, so the portrait screen is the
        // default.
        Intent intent = new Intent(activity, user.getConfig().isPortrait() ? EltetecContactActivity.class : EltetecContactLandScapeActivity.class);
        // Sent as a Serializable extra under "userInfo"; the started screen gets a serialized
        // copy, not this object.
        intent.putExtra("userInfo", user);
        activity.startActivity(intent);
    }
}
