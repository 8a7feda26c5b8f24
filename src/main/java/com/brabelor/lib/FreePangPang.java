/*
 * Builds the layout in code: a padded title from the intent, with a JavaScript-enabled WebView
 * filling the rest. The WebView loads the det_url extra with three query parameters added.
 */
package com.brabelor.lib;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// Ad detail page: a title bar and the server's detail URL in a WebView.
public class FreePangPang extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        TextView title = new TextView(this);
        title.setText(intent.getStringExtra("com.brabelor.title"));
        title.setPadding(32, 24, 32, 24);
        String color = intent.getStringExtra("com.brabelor.title_color");
        // The extra is hex without '#', so "FF8800" becomes "#FF8800". A malformed value makes
        // parseColor throw.
        if (color != null) title.setBackgroundColor(Color.parseColor("#" + color));

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // det_url must be present, because Uri.parse throws on null. Any query the URL already has
        // is kept, so ".../ad?no=5" becomes ".../ad?no=5&uid=…&pub_idx=…&market=…".
        webView.loadUrl(Uri.parse(intent.getStringExtra("com.brabelor.det_url")).buildUpon()
                .appendQueryParameter("uid", intent.getStringExtra("com.brabelor.uid_num"))
                .appendQueryParameter("pub_idx", intent.getStringExtra("com.brabelor.pub_idx"))
                .appendQueryParameter("market", BrabelorSession.market)
                .build().toString());
    }
}
