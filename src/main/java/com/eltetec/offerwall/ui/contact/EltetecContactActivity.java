/*
 * Reads the request parameters from the intent, builds the screen, then starts two loads that each
 * fill their own view: the app list for the spinner and the history text. Replies come back
 * through callbacks on this activity. The send button gathers the two spinner choices and four
 * trimmed text fields into one request. It shows progress until the registration callback hides
 * it, shows a toast and closes the screen.
 */
package com.eltetec.offerwall.ui.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.model.CsAppItem;
import com.eltetec.offerwall.model.CsRequest;
import com.eltetec.offerwall.model.HistoryItem;
import com.eltetec.offerwall.model.RequestParams;
import com.eltetec.offerwall.ui.BaseActivity;
import com.eltetec.offerwall.utils.loader.CsAdCallback;
import com.eltetec.offerwall.utils.loader.CsAdListLoader;
import com.eltetec.offerwall.utils.loader.HistoryCallback;
import com.eltetec.offerwall.utils.loader.HistoryLoader;

import java.util.ArrayList;

/**
 * Support screen: the user's point history, and a form to ask about one of the offers joined.
 * The server checks the form; its message is shown when it refuses.
 */
public class EltetecContactActivity extends BaseActivity implements CsAdCallback, HistoryCallback, View.OnClickListener {
    RequestParams userInfo;
    Spinner appSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later step uses userInfo without a null check, so it must be present in the intent
        // under this key.
        userInfo = (RequestParams) getIntent().getSerializableExtra("userInfo");
        setContentView(res("layout_eltetec_contact", "layout"));
        setTicketHeader(userInfo.getConfig().getThemeColor(), getString(res("eltetec_contact_title", "string")));
        appSpinner = findViewById(res("spinner_eltetec_contact_app", "id"));
        findViewById(res("text_eltetec_contact_send", "id")).setOnClickListener(this);
        // The two requests fill separate views, so neither depends on the other's reply.
        new CsAdListLoader(this, this).requestCsAdList(userInfo);
        new HistoryLoader(this, this).requestHistory(userInfo);
    }

    @Override
    public void onAdList(ArrayList<CsAppItem> apps) {
        // ArrayAdapter shows each CsAppItem through its toString(), and onClick reads the selected
        // entry back as a CsAppItem.
        appSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, apps));
    }

    @Override
    public void onHistory(ArrayList<HistoryItem> items) {
        TextView history = findViewById(res("text_eltetec_contact_history", "id"));
        // A null or empty list shows the empty-history string. Otherwise each item's toString()
        // goes on its own line, so items a and b show as "a\nb".
        history.setText(items == null || items.isEmpty() ? getString(res("eltetec_history_empty", "string")) : TextUtils.join("\n", items));
    }

    @Override
    public void onClick(View v) {
        // The spinner returns null while it has no adapter or no rows, and the app key is then
        // sent as null.
        CsAppItem app = (CsAppItem) appSpinner.getSelectedItem();
        Spinner category = findViewById(res("spinner_eltetec_contact_category", "id"));
        showProgress();
        // String.valueOf turns a missing category selection into the text "null" instead of a null
        // value.
        new CsAdListLoader(this, this).registerCs(userInfo, new CsRequest(String.valueOf(category.getSelectedItem()),
                app == null ? null : app.getAppKey(), field("edit_eltetec_contact_name"), field("edit_eltetec_contact_phone"),
                field("edit_eltetec_contact_email"), field("edit_eltetec_contact_content")));
    }

    @Override
    public void onRegistered() {
        hideProgress();
        showToastResId(res("eltetec_contact_done", "string"), Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * Finds the EditText by resource name and returns its text trimmed, so a field holding only
     * spaces gives an empty string.
     */
    private String field(String id) {
        return ((EditText) findViewById(res(id, "id"))).getText().toString().trim();
    }
}
