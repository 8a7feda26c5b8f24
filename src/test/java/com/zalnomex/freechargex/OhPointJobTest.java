/*
 * Tests the offer charge screen and the JavaScript bridge it registers on its WebView as
 * HybridApp. The first test opens the offer from the in-app screen and follows the init activity
 * into the charge activity. It then fetches the page the charge screen loads from the local
 * OhPointServer and calls, by reflection, the bridge methods that page names. The second test
 * follows a click through that server and checks the user key and the advertising id it records.
 * The third checks the bridge's local logs of events and installed apps.
 */
package com.zalnomex.freechargex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.core.Activity.InApp.CInAppActivityTest;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ohpoint.OhPointServer;

@RunWith(RobolectricTestRunner.class)
public class OhPointJobTest {
    @Test
    public void offerPageOpensAndItsBridgeWorks() throws Exception {
        // Starts the local server that the charge page URL points at.
        OhPointServer.start();
        CInAppActivity inApp = Robolectric.buildActivity(CInAppActivity.class).setup().get();
        // The reward row is found by name in the reward_list array, so its position in the list
        // does not matter.
        inApp.onClickReward(Arrays.asList(inApp.getResources().getStringArray(R.array.reward_list)).indexOf("OH_POINT"));
        Intent init;
        do init = shadowOf(inApp).getNextStartedActivity(); // skips what the screen itself started (loading popup)
        while (!init.getComponent().getClassName().equals(OhcInitActivity.class.getName()));
        // The init activity is built from the captured intent, and the intent it starts is then
        // used to build the charge activity.
        OhcInitActivity initActivity = Robolectric.buildActivity(OhcInitActivity.class, init).setup().get();
        OhcChargeActivity charge = Robolectric.buildActivity(OhcChargeActivity.class, shadowOf(initActivity).getNextStartedActivity()).setup().get();

        URI page = URI.create(shadowOf(charge.webView).getLastLoadedUrl());
        assertEquals("/charge/banner/list.do", page.getPath());
        // The etc2 extra sent to init appears in the page query with & on both sides, so it is a
        // whole parameter in the middle of the query.
        assertTrue(page.getQuery().contains("&etc2=" + init.getStringExtra("etc2") + "&"));
        // The page's host must resolve to a loopback address, where the local server runs.
        assertTrue(InetAddress.getByName(page.getHost()).isLoopbackAddress());
        // Robolectric's WebView loads nothing: the page is fetched from the stand-in over plain HTTP.
        String html;
        // The URL is rebuilt with the server's port while the host, raw path and raw query are
        // kept.
        try (InputStream in = new URL("http", page.getHost(), OhPointServer.port(), page.getRawPath() + "?" + page.getRawQuery()).openStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        }
        // The object registered on the WebView under HybridApp. Its methods are called below
        // through call.
        Object bridge = shadowOf(charge.webView).getJavascriptInterface("HybridApp");

        // The first goWebView link in the page must start an activity whose data is that same
        // link.
        Matcher link = Pattern.compile("HybridApp\\.goWebView\\('([^']+)'\\)").matcher(html);
        assertTrue(link.find());
        call(bridge, "goWebView", link.group(1));
        // Idling runs any work the bridge posted to the main thread before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link.group(1), shadowOf(charge).getNextStartedActivity().getDataString());

        Matcher app = Pattern.compile("HybridApp\\.rewardChk\\('([^']+)'\\)").matcher(html);
        assertTrue(app.find());
        // rewardChk answers N while the package named in the page has no launcher activity.
        assertEquals("N", call(bridge, "rewardChk", app.group(1)));
        // Registers a launcher activity for that package in the shadow package manager, after
        // which rewardChk answers Y.
        ComponentName main = new ComponentName(app.group(1), app.group(1) + ".Main");
        ShadowPackageManager pm = shadowOf(charge.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        assertEquals("Y", call(bridge, "rewardChk", app.group(1)));

        // The page must contain the windowClose call, and calling it finishes the charge screen.
        assertTrue(html.contains("HybridApp.windowClose()"));
        call(bridge, "windowClose");
        assertTrue(charge.isFinishing());
    }

    @Test
    public void aClickIsRecordedUnderTheUserKeyTheAppSent() throws Exception {
        AppHost host = AppHost.start();
        // The in-app screen is opened over the main screen of the signed-in member.
        CInAppActivity inApp = CInAppActivityTest.open(host, host.signIn("seed04", "123123"));
        assertTrue(host.waitFor(() -> inApp.getSharedPreferences("adInfo", 0).contains("ADID"))); // read in the background
        CInAppActivityTest.tapRow(host, inApp, Arrays.asList(inApp.getResources().getStringArray(R.array.reward_list)).indexOf("OH_POINT"));
        OhcChargeActivity charge = host.waitForActivity(OhcChargeActivity.class);
        String key = charge.getIntent().getStringExtra("etc2");
        // The user key contains a plus sign, which is why it is URL-encoded when it is sent back
        // below.
        assertTrue(key, key.contains("+"));

        Matcher click = Pattern.compile("HybridApp\\.goWebView\\('([^']+)'\\)").matcher(fetch(shadowOf(charge.webView).getLastLoadedUrl()));
        assertTrue(click.find());
        // Redirects are not followed, so the 302 answer of the click link itself is checked.
        HttpURLConnection join = (HttpURLConnection) new URL(click.group(1)).openConnection();
        join.setInstanceFollowRedirects(false);
        assertEquals(302, join.getResponseCode());
        URI page = URI.create(shadowOf(charge.webView).getLastLoadedUrl());
        // The charge page URL carries the host's advertising id as its adId parameter.
        assertEquals(host.advertisingId, Uri.parse(page.toString()).getQueryParameter("adId"));
        // Fetching the page again with the same mId and the encoded key shows the offer as
        // completed, so the click was recorded under that key. Left unencoded, the plus would be
        // read as a space.
        assertTrue(fetch("http://" + page.getAuthority() + page.getPath() + "?mId=" + charge.getIntent().getStringExtra("mId")
                + "&etc2=" + URLEncoder.encode(key, "UTF-8")).contains("참여완료"));
    }

    /**
     * Fetches a URL from the local server, replacing its port with the server's and keeping the
     * host, raw path and raw query.
     */
    private static String fetch(String url) throws Exception {
        URI u = URI.create(url);
        try (InputStream in = new URL("http", u.getHost(), OhPointServer.port(), u.getRawPath() + "?" + u.getRawQuery()).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void bridgeKeepsLocalLogsOfEventsAndInstalledApps() throws Exception {
        OhcChargeActivity charge = Robolectric.buildActivity(OhcChargeActivity.class).setup().get();
        Object bridge = shadowOf(charge.webView).getJavascriptInterface("HybridApp");
        // insert adds event ids and del1 removes one. select then lists the ids that remain, each
        // followed by a comma.
        call(bridge, "eventInfo", "insert", "E100", "");
        call(bridge, "eventInfo", "insert", "E200", "");
        call(bridge, "eventInfo", "del1", "E100", "");
        assertEquals("E200,", call(bridge, "eventInfo", "select", "", ""));

        // Two apps saved under E200 still give a single E200 entry. E100, which has no saved app,
        // gives an empty string.
        call(bridge, "saveInstallApp", "E200", "com.example.shop");
        call(bridge, "saveInstallApp", "E200", "com.example.other");
        assertEquals("E200,", call(bridge, "selectInstallApp", "E200"));
        assertEquals("", call(bridge, "selectInstallApp", "E100"));
    }

    /**
     * Finds a public method whose parameters are all String, as many as the arguments given, and
     * invokes it. It returns the method's result, or null for a void method.
     */
    private static Object call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        // setAccessible allows invoking a public method declared in a class that is not itself
        // public.
        m.setAccessible(true);
        return m.invoke(bridge, (Object[]) args);
    }
}
