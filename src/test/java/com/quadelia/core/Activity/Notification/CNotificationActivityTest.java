/*
 * Tests the notice list screen: three notices load folded, tapping a notice inserts its body as an
 * extra row below it, and tapping again removes that row. The first test reaches the screen from
 * the drawer after signing in. The second launches it directly and checks that a refresh folds
 * everything back.
 */
package com.quadelia.core.Activity.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CNotificationActivityTest {

    @Test
    public void noticesFromTheServerUnfoldOnATap() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = host.signIn("seed04", "123123");
        host.tap(main.findViewById(R.id.main_menu_image_button));
        host.tap(main.findViewById(R.id.view_setting_06_button));
        CNotificationActivity notices = host.waitForActivity(CNotificationActivity.class);
        RecyclerView list = notices.findViewById(R.id.activity_notification_list_view);
        assertTrue(host.waitFor(() -> AppHost.texts(list).contains("서비스 점검 안내")));
        // Folded, only the titles are listed, so a body text is absent.
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(AppHost.texts(list).contains("매일 출석 체크하고 50 포인트를 받으세요."));

        // Opening notice 1 adds one row for its body; a second tap on the same position removes
        // it.
        host.pick(list, 1);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(host.waitFor(() -> AppHost.texts(list).contains("매일 출석 체크하고 50 포인트를 받으세요.")));
        host.pick(list, 1);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshReplacesTheNoticesFolded() throws Exception {
        AppHost host = AppHost.launchApp();
        CNotificationActivity notices = (CNotificationActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), CNotificationActivity.class));
        RecyclerView list = notices.findViewById(R.id.activity_notification_list_view);
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 3));
        // Opening index 2 first leaves indices 0 to 2 unchanged for the next tap, with its body at
        // 3. Opening 0 then inserts at 1, moving notice 2 and its body to 3 and 4: five rows, with
        // bodies at 1 and 4.
        host.pick(list, 2);
        host.pick(list, 0);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("3월 5일 새벽 2시부터 4시까지 서버 점검이 있습니다.", AppHost.texts(list.getChildAt(1)).get(0));
        assertEquals("썸타기 서비스를 시작합니다.", AppHost.texts(list.getChildAt(4)).get(0));

        // onRefresh reloads three folded notices; the extra run(500) confirms the count stays at 3
        // afterwards.
        notices.onRefresh();
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 3));
        host.run(500);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
