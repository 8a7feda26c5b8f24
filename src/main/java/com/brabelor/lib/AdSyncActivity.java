/*
 * Adds the list fragment to the content view only on a fresh start, passing the session's static
 * values to the full factory.
 */
package com.brabelor.lib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brabelor.R;

// Hosts AdSyncFragment; extra "ad_id" is the encrypted advertising id or "999".
public class AdSyncActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.adsync_title);
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState != null) return;

        String adId = getIntent().getStringExtra("ad_id");
        // The extra is required: getStringExtra returns null when it is absent, and equals would
        // then throw.
        AdSyncFragment fragment = adId.equals("999") ? AdSyncFragment.newInstance(adId)
                : AdSyncFragment.newInstance(adId, BrabelorSession.partnerId, BrabelorSession.userId, BrabelorSession.pubIdx,
                BrabelorSession.deviceId, getString(R.string.adsync_title), BrabelorSession.userId, BrabelorSession.isDebug);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
