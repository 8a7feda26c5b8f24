/*
 * Robolectric tests of the AD_SYNC reward flow. open starts AdSyncServer, taps the AD_SYNC entry
 * on CInAppActivity and builds the AdSyncActivity from the intent that tap started. openList then
 * waits for the ad list's adapter and lays the list out at 480×800 so its view holders exist.
 * Replies arrive on other threads, so waitFor and nextStarted poll: they idle the main looper and
 * sleep 50 ms between checks, and fail by assertion if the condition never holds.
 */
package com.brabelor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.InApp.CInAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.adsync.AdSyncServer;

@RunWith(RobolectricTestRunner.class)
public class AdSyncJobTest {
    private AdSyncActivity host;

    @Test
    public void adListShowsAndTappingAnAdReportsItAndOpensItsDetail() throws Exception {
        RecyclerView list = openList();
        // The adapter holds one item more than the three ads. Positions 1 and 3 each lead to an
        // ad.
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent detail = nextStarted(host, FreePangPang.class);
        String url = detail.getStringExtra("com.brabelor.det_url");
        assertTrue(url, url.startsWith("http://api.adsync.example/detail/"));
        FreePangPang page = Robolectric.buildActivity(FreePangPang.class, detail).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The detail page's WebView is the second child of the content root. It loads the detail
        // URL with a uid query appended.
        String loaded = shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url + "?uid="));
        // the stand-in's detail page knows the tap was reported
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("참여 접수됨"));
        }
    }

    @Test
    public void anAgeLimitedAdOpensOnlyOnceTheUserConfirms() throws Exception {
        RecyclerView list = openList();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Tapping position 3 shows a confirmation dialog first. Answering it with the negative
        // button must start nothing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs any main-thread work queued by the dismissal before checking that no activity
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());

        // a second tap is answered "already joined" (result false, code 3001) and still leads to the detail page
        ShadowAlertDialog.reset();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(nextStarted(host, FreePangPang.class).getStringExtra("com.brabelor.det_url").endsWith("/detail/3"));
    }

    @Test
    public void aDeviceWithoutAnAdvertisingIdShowsWhyTheListIsEmpty() throws Exception {
        // With this advertising id on the device, the screen shows the adid_cancelled message
        // instead of ads.
        new AppHost().advertisingId = "00000000-0000-0000-0000-000000000000"; // the user deleted it
        open();
        // There is no condition to poll for, so the request gets about 2 s: 40 rounds of idling
        // with a 50 ms sleep each.
        for (int i = 0; i < 40; i++) { // time for a request to be answered
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        TextView empty = host.findViewById(R.id.as2_sdk_empty_state);
        // A null view means the activity no longer shows the list screen.
        assertNotNull("the list closed", empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(host.getString(R.string.adid_cancelled), empty.getText().toString());
    }

    private void open() throws Exception {
        AdSyncServer.start();
        final CInAppActivity inApp = Robolectric.buildActivity(CInAppActivity.class).setup().get();
        // The reward row's index is looked up by name in reward_list, so reordering that array
        // keeps the test working.
        inApp.onClickReward(Arrays.asList(inApp.getResources().getStringArray(com.quadelia.core.R.array.reward_list)).indexOf("AD_SYNC"));
        host = Robolectric.buildActivity(AdSyncActivity.class, nextStarted(inApp, AdSyncActivity.class)).setup().get();
    }

    private RecyclerView openList() throws Exception {
        // A fresh AppHost keeps its default advertising id, unlike the one in the empty-state
        // test.
        new AppHost();
        open();
        final RecyclerView list = host.findViewById(R.id.as2_sdk_ad_list);
        waitFor(() -> list.getAdapter() != null);
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static Intent nextStarted(Activity activity, Class<?> cls) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            // Each poll consumes the next started intent. Intents for other classes are dropped.
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 100 polls, 50 ms apart (about 5 s). The final assertTrue fails the test if the
        // condition is still false.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
