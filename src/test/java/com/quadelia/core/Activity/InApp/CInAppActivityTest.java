/*
 * Tests the coin-charge screen, which is reached from main drawer item 04. One test shows the
 * server's balance and expects the billing library to find no store. It then taps all four charge
 * buttons and checks that nothing opens and the balance stays. The other test taps each reward row
 * by its name in reward_list. Four rows only show a toast carrying the encrypted user key. The
 * other three must launch their offerwall's first screen, which is then closed back to the charge
 * screen. tapRow is shared.
 */
package com.quadelia.core.Activity.InApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.lib.AdSyncActivity;
import com.eltetec.offerwall.ui.EltetecOfferwallActivity;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Encrypt.CAESCrypt;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.zalnomex.freechargex.OhcChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CInAppActivityTest {

    /** Drawer item 04: the coin-charge screen, once it shows the balance the server keeps. */
    public static CInAppActivity open(AppHost host, CMainActivity main) {
        host.tap(main.findViewById(R.id.main_menu_image_button));
        host.tap(main.findViewById(R.id.view_setting_04_button));
        return host.waitForActivity(CInAppActivity.class);
    }

    @Test
    public void aChargeButtonStartsNoPurchaseWithoutAStoreAndTheBalanceStays() throws Exception {
        AppHost host = AppHost.start();
        CInAppActivity inApp = open(host, host.signIn("seed03", "123123"));
        TextView point = inApp.findViewById(R.id.activity_inapp_point_text_view);
        // The expected balance is the one the member store holds after sign-in, as text.
        String balance = String.valueOf(CMemberFileStory.getInstance().getPoint());
        assertTrue(host.waitFor(() -> balance.equals(point.getText().toString())));
        // the billing library asked for the store's service and found none
        assertTrue(ShadowLog.getLogsForTag("TEST").stream().anyMatch(l -> l.msg.equals("결제 진행 불가")));

        for (int id : new int[]{R.id.activity_inapp_charge_01_button, R.id.activity_inapp_charge_02_button,
                R.id.activity_inapp_charge_03_button, R.id.activity_inapp_charge_04_button}) host.tap(inApp.findViewById(id));
        host.run(500);
        // The same activity is still on top, so no purchase screen was started.
        assertSame(inApp, host.top());
        assertEquals(balance, point.getText().toString());
    }

    @Test
    public void eachRewardRowOpensItsOfferwall() throws Exception {
        AppHost host = AppHost.start();
        CInAppActivity inApp = open(host, host.signIn("seed04", "123123"));
        // The key is the encryption of app_type, "_" and the user id, and it is the value the four
        // toasts below must carry.
        String key = CAESCrypt.getEncrypt(inApp.getString(R.string.app_type) + "_" + CMemberFileStory.getInstance().getUserID());
        List<String> rows = Arrays.asList(inApp.getResources().getStringArray(R.array.reward_list));
        // Each row's position is looked up by its name in reward_list, not by a fixed index.
        for (String wall : new String[]{"NAS", "APP_ALL", "IVE", "FLEX"}) {
            tapRow(host, inApp, rows.indexOf(wall));
            host.run(100);
            assertEquals(wall + " offerwall opened: " + key, ShadowToast.getTextOfLatestToast());
        }
        // walls and firstScreens are parallel arrays, so index i pairs an offerwall with its first
        // screen.
        String[] walls = {"AD_SYNC", "OH_POINT", "ELTETEC"};
        Class<?>[] firstScreens = {AdSyncActivity.class, OhcChargeActivity.class, EltetecOfferwallActivity.class};
        for (int i = 0; i < walls.length; i++) {
            Class<?> first = firstScreens[i];
            tapRow(host, inApp, rows.indexOf(walls[i]));
            // The check is made against every launched activity, since the first screen may
            // already be covered by one it started.
            assertTrue(walls[i], host.waitFor(() -> host.launched.stream().anyMatch(first::isInstance)));
            if (first == AdSyncActivity.class) // the user leaves once its list has come
                assertTrue(host.waitFor(() -> host.top() instanceof AdSyncActivity
                        && ((RecyclerView) host.top().findViewById(com.brabelor.R.id.as2_sdk_ad_list)).getAdapter() != null));
            // Each screen is finished in turn and given 100 ms, so the host destroys it before the
            // next check of the top.
            while (host.top() != inApp) {
                host.top().finish();
                host.run(100);
            }
        }
    }

    public static void tapRow(AppHost host, CInAppActivity inApp, int position) {
        RecyclerView list = inApp.findViewById(R.id.activity_inapp_charge_list_view);
        list.scrollToPosition(position);
        host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The click is made without running the app, so each caller lets the app react on its own.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cell_reward_button).performClick();
    }
}
