/*
 * Sends an access request when the agree button is tapped. On a success reply it records the
 * agreement in preferences under a fixed key, opens the ticket main screen with the same request
 * parameters and closes itself. The result callback from the shared interface does nothing here.
 */
package com.eltetec.offerwall.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.ui.BaseActivity;
import com.eltetec.offerwall.utils.loader.GenericCallback;
import com.eltetec.offerwall.utils.loader.OfferwallLoader2;
import com.eltetec.offerwall.utils.pref.PrefStore;

/**
 * The ticket offerwall's terms. Agreeing is registered with the server, saved, and leads on to the
 * ticket offers.
 */
public class EltetecOfferwallTicketTermActivity extends BaseActivity implements GenericCallback, View.OnClickListener {
    RequestParams userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (RequestParams) getIntent().getSerializableExtra("userInfo");
        setContentView(res("layout_eltetec_ticket_term", "layout"));
        setTicketHeader(userInfo.getConfig().getThemeColor(), userInfo.getConfig().getTitle());
        findViewById(res("text_eltetec_ticket_agree", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Progress stays up until onSuccess, which does not inspect the response object.
        showProgress();
        new OfferwallLoader2(this, this).requestAccessRight(userInfo);
    }

    @Override
    public void onSuccess(Object response) {
        hideProgress();
        PrefStore.getInstance().putBoolean(this, "ticket_offerwall_terms_agree_key", true);
        Intent intent = new Intent(this, EltetecOfferwallTicketMainActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
        // Finishing removes the terms screen, so going back from the offers does not return to it.
        finish();
    }

    @Override
    public void onResult(Object issuedOffers, Object userTotalPoint) {
    }
}
