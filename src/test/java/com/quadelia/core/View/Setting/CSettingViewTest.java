/*
 * Checks daily attendance from the settings drawer. The first check-in adds 50 points and says so
 * in a toast. A second tap on the same day is refused with a toast and leaves the balance at 50.
 * attend is public so other tests can use it to give a new member 50 points.
 */
package com.quadelia.core.View.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Room.Chats;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CSettingViewTest {

    /** A new member checks in from the drawer: the drawer's balance shows the new total. */
    public static TextView attend(AppHost host, CMainActivity main) {
        TextView point = main.findViewById(R.id.view_setting_point_text_view);
        host.tap(main.findViewById(R.id.main_menu_image_button));
        host.tap(main.findViewById(R.id.view_setting_03_button));
        // Waits for the balance to update. The assertion of 50 holds only if the member started
        // with 0 points.
        assertTrue(host.waitFor(() -> "50".equals(point.getText().toString())));
        return point;
    }

    @Test
    public void dailyAttendanceGives50PointsOnceADay() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = new Chats(host).main;
        TextView point = attend(host, main);
        assertEquals("출석 체크가 확인 되었습니다 (+ 50P)", ShadowToast.getTextOfLatestToast());

        // The drawer is still open, so the attendance button is tapped again directly.
        host.tap(main.findViewById(R.id.view_setting_03_button));
        assertTrue(host.waitFor(() -> "이미 출석 체크를 하셨습니다.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("50", point.getText().toString());
    }
}
