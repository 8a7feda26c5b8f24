package com.brabelor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;
import com.quadelia.core.Activity.InApp.CInAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent detail = nextStarted(host, FreePangPang.class);
        String url = detail.getStringExtra("com.brabelor.det_url");
        assertTrue(url, url.startsWith("http://api.adsync.example/detail/"));
        FreePangPang page = Robolectric.buildActivity(FreePangPang.class, detail).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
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
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());

        // a second tap is answered "already joined" (result false, code 3001) and still leads to the detail page
        ShadowAlertDialog.reset();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(nextStarted(host, FreePangPang.class).getStringExtra("com.brabelor.det_url").endsWith("/detail/3"));
    }

    private RecyclerView openList() throws Exception {
        AdSyncServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Google Play services' advertising id service, as the device would answer it
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        reply.writeNoException();
                        reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                        return true;
                    }
                });
        final CInAppActivity inApp = Robolectric.buildActivity(CInAppActivity.class).setup().get();
        inApp.onClickReward(Arrays.asList(inApp.getResources().getStringArray(com.quadelia.core.R.array.reward_list)).indexOf("AD_SYNC"));
        host = Robolectric.buildActivity(AdSyncActivity.class, nextStarted(inApp, AdSyncActivity.class)).setup().get();

        final RecyclerView list = host.findViewById(R.id.as2_sdk_ad_list);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static Intent nextStarted(Activity activity, Class<?> cls) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
