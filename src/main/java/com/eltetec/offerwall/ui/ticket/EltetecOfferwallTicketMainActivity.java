/*
 * Shows the ticket offers in a list and the ticket history in a text view, and refreshes both each
 * time the screen resumes. One loader serves four requests, and the replies arrive through two
 * callbacks. onResult carries the offers and the point total. onSuccess tells replies apart by
 * type: a String is a link to open, an Integer a credited amount, and an ArrayList the history.
 * Taps on offers arrive through the list adapter's item listener.
 */
package com.eltetec.offerwall.ui.ticket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.model.OfferItem;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.ui.BaseActivity;
import com.eltetec.offerwall.ui.list.OfferwallItemListener;
import com.eltetec.offerwall.ui.list.OfferwallListAdapter;
import com.eltetec.offerwall.utils.loader.GenericCallback;
import com.eltetec.offerwall.utils.loader.OfferwallLoader2;

import java.util.ArrayList;

/**
 * The ticket offers with the user's points, and the ticket history. Tapping an offer opens it
 * (the server records the start); tapping a started one claims its points.
 */
public class EltetecOfferwallTicketMainActivity extends BaseActivity implements GenericCallback, OfferwallItemListener {
    RequestParams userInfo;
    /**
     * Created once in onCreate, which runs before onResume, so reload always finds it set.
     */
    OfferwallLoader2 loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (RequestParams) getIntent().getSerializableExtra("userInfo");
        setContentView(res("layout_eltetec_ticket_main", "layout"));
        setTicketHeader(userInfo.getConfig().getThemeColor(), userInfo.getConfig().getTitle());
        setFooterInfo(userInfo);
        loader = new OfferwallLoader2(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list when the user comes back from an
        // opened link.
        reload();
    }

    private void reload() {
        // Progress is shown once for two requests, and whichever reply arrives first hides it.
        showProgress();
        loader.requestOffers(userInfo);
        loader.requestHistory(userInfo);
    }

    @Override
    public void onResult(Object issuedOffers, Object userTotalPoint) {
        hideProgress();
        ListView list = findViewById(res("listview_eltetec_ticket", "id"));
        // A new adapter is set on each result. The point total becomes the adapter's leading row,
        // and a null total leaves that row out.
        list.setAdapter(new OfferwallListAdapter(this, (ArrayList) issuedOffers, (String) userTotalPoint, userInfo.getConfig(), this));
    }

    @Override
    public void onItemClick(OfferItem item) {
        showProgress();
        // Either request shows progress, which onSuccess hides when the reply arrives.
        if (item.isParticipated()) {
            loader.requestCredit(userInfo, item.getAppKey());
        } else {
            loader.requestAppOpenPermit(userInfo, item.getAppKey());
        }
    }

    @Override
    public void onSuccess(Object response) {
        hideProgress();
        if (response instanceof String) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) response)));
        } else if (response instanceof Integer) {
            // The Integer fills the format slot of the credited string, for example 30. The data
            // then reloads to show the new state.
            showToast(getString(res("eltetec_ticket_credited", "string"), response), Toast.LENGTH_SHORT);
            reload();
        } else if (response instanceof ArrayList) {
            // Each history entry appears on its own line through its toString(), and an empty list
            // shows the empty-history string.
            ArrayList history = (ArrayList) response;
            ((TextView) findViewById(res("text_eltetec_ticket_history", "id"))).setText(history.isEmpty()
                    ? getString(res("eltetec_history_empty", "string")) : TextUtils.join("\n", history));
        }
    }
}
