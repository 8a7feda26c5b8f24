/*
 * Tests of the point history screen, reached through the inventory button of the in-app screen.
 * The first test attends once through CSettingViewTest.attend, then checks the single history row
 * and the point total. The second records 21 purchases of point_100 through
 * CBillingManagerTest.paid and checks the paging: 20 rows load first, and the 21st loads after
 * scrolling to the end.
 */
package com.quadelia.core.Activity.User.Inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.core.Activity.InApp.CInAppActivityTest;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Room.Chats;
import com.quadelia.core.InAppRequest.CBillingManager;
import com.quadelia.core.InAppRequest.CBillingManagerTest;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.View.Setting.CSettingViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CInventoryActivityTest {

    @Test
    public void historyShowsTheAttendanceTheServerKept() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = new Chats(host).main;
        CSettingViewTest.attend(host, main);
        host.tap(main.findViewById(R.id.view_setting_04_button));
        host.tap(host.waitForActivity(CInAppActivity.class).findViewById(R.id.activity_inapp_inventory_button));

        CInventoryActivity history = host.waitForActivity(CInventoryActivity.class);
        RecyclerView list = history.findViewById(R.id.activity_inventory_list_view);
        // A single attendance must produce exactly one history row.
        assertTrue(host.waitFor(() -> list.getChildCount() == 1));
        List<String> row = AppHost.texts(list.getChildAt(0));
        // Index 2 is removed so the rest compares exactly. What is left is label, description,
        // amount and balance.
        row.remove(2); // the time of today's entry
        assertEquals(Arrays.asList("[충전]", "출석 체크", "+ 50P", "50P"), row);
        // The point total at the top must match the balance of the single entry.
        assertEquals("50", AppHost.texts(history.findViewById(R.id.activity_inventory_point_text_view)).get(0));
    }

    @Test
    public void theNextTwentyEntriesLoadAtTheEndOfTheList() throws Exception {
        AppHost host = AppHost.start();
        CInAppActivity inApp = CInAppActivityTest.open(host, new Chats(host).main);
        CBillingManager billing = CBillingManager.create(inApp, inApp);
        // Each order id is made unique from the device id and the counter 1..21. Twenty-one
        // purchases of 100 points give 2100, and that total is awaited before the history is
        // opened.
        for (int i = 1; i <= 21; i++) CBillingManagerTest.paid(billing, host.deviceId + "-" + i, "point_100");
        assertTrue(host.waitFor(() -> CMemberFileStory.getInstance().getPoint() == 2100));
        host.tap(inApp.findViewById(R.id.activity_inapp_inventory_button));

        RecyclerView list = host.waitForActivity(CInventoryActivity.class).findViewById(R.id.activity_inventory_list_view);
        // The first page holds 20 entries.
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 20));
        // Reaching position 19, the last one loaded, triggers the next page. Only one entry is
        // left, so the count becomes 21.
        list.smoothScrollToPosition(19);
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 21));
        list.scrollToPosition(20);
        // run(200) lets the layout place row 20, so findViewByPosition returns a view.
        host.run(200);
        // Index 4 of an untrimmed row is the balance; in the first test it became index 3 after
        // index 2 was removed. 100P is the balance after one 100-point purchase, so row 20 holds
        // the earliest purchase.
        assertEquals("100P", AppHost.texts(list.getLayoutManager().findViewByPosition(20)).get(4));
    }
}
