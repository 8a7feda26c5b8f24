/*
 * Tests the notification settings screen reached from the drawer and how its switches shape push
 * notifications. push hands a chat-message payload straight to the messaging service's
 * onMessageReceived, the way a server push would arrive. The assertions read the posted
 * notification and its channel through Robolectric's NotificationManager shadow. The first test
 * shows that the switches survive relaunching the app; the second shows that turning sound and
 * vibration off changes the channel used for a room that has already notified.
 */
package com.quadelia.core.Activity.NoticeSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixriro.sseomtagi.google.AppHost;
import com.kyleduo.switchbutton.SwitchButton;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.R;
import com.quadelia.core.Service.Firebase.CFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CNoticeSettingActivityTest {

    /**
     * Drawer, view_setting_09_button, then the settings activity once it has started.
     */
    static CNoticeSettingActivity open(AppHost host, CMainActivity main) {
        host.tap(main.findViewById(R.id.main_menu_image_button));
        host.tap(main.findViewById(R.id.view_setting_09_button));
        return host.waitForActivity(CNoticeSettingActivity.class);
    }

    static boolean on(Activity a, int id) {
        return ((SwitchButton) a.findViewById(id)).isChecked();
    }

    /** A chat message push for a room, as the server sends it to the receiver's device. */
    static void push(String roomId) {
        // The room JSON is built by hand, and the room id doubles as the notification id, which
        // the second test reads with getNotification(77).
        String room = "{\"room_id\":\"" + roomId + "\",\"user_id\":\"1\",\"nick_name\":\"바다\",\"content\":\"안녕하세요\"}";
        // Each call builds and creates a new service instance through Robolectric, so each push is
        // handled as its own delivery.
        Robolectric.buildService(CFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").setData(Map.of("title", "MESSAGE", "message", room)).build());
    }

    @Test
    public void switchesAreKeptAcrossARestartAndPushOffRaisesNoNotification() throws Exception {
        AppHost host = AppHost.start();
        CNoticeSettingActivity settings = open(host, host.signIn("seed07", "123123"));
        // For this signed-in seed account, event and sound start on; both are then tapped off.
        assertTrue(on(settings, R.id.activity_notice_setting_event_switch_button));
        assertTrue(on(settings, R.id.activity_notice_setting_sound_switch_button));
        host.tap(settings.findViewById(R.id.activity_notice_setting_event_switch_button));
        host.tap(settings.findViewById(R.id.activity_notice_setting_sound_switch_button));
        // Finishing the settings screen and the main screen below it closes the app's screens
        // before the relaunch.
        settings.finish();
        host.top().finish();
        host.run(300);

        Context app = RuntimeEnvironment.getApplication();
        // Relaunching from the launcher intent reaches the main screen without signing in again.
        // The settings screen then shows what was kept: event and sound off, vibration untouched
        // and on.
        host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settings = open(host, host.waitForActivity(CMainActivity.class));
        assertFalse(on(settings, R.id.activity_notice_setting_event_switch_button));
        assertFalse(on(settings, R.id.activity_notice_setting_sound_switch_button));
        assertTrue(on(settings, R.id.activity_notice_setting_vibes_switch_button));

        // With those switches off, a chat push posts no notification.
        push("41");
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void soundAndVibrationTurnedOffAfterARoomsFirstMessageStaySilentForIt() throws Exception {
        AppHost host = AppHost.launchApp();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // A first push for room 77 under default settings posts notification 77 on a channel that
        // has a sound.
        push("77");
        assertNotNull(nm.getNotificationChannel(shadowOf(nm).getNotification(77).getChannelId()).getSound());

        // The settings screen is launched directly, and sound and vibration are tapped off.
        Activity settings = host.launch(new Intent(app, CNoticeSettingActivity.class));
        host.tap(settings.findViewById(R.id.activity_notice_setting_sound_switch_button));
        host.tap(settings.findViewById(R.id.activity_notice_setting_vibes_switch_button));
        // A second push for the same room replaces notification 77, still titled with the sender's
        // nickname, and the channel it now uses has neither a sound nor a vibration pattern.
        push("77");
        Notification n = shadowOf(nm).getNotification(77);
        assertEquals("바다", n.extras.getString(Notification.EXTRA_TITLE));
        NotificationChannel channel = nm.getNotificationChannel(n.getChannelId());
        assertNull(channel.getSound());
        assertNull(channel.getVibrationPattern());
    }
}
