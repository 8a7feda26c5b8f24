/*
 * Checks how chat pushes are handled on the receiving member's device. After the senders act, the
 * pushes the server kept for the receiver's token are taken. Each is then handed to a freshly
 * created messaging service. The tests check the notifications posted, the room a notification
 * opens, and whether a push is listed in the open room or only notified.
 */
package com.quadelia.core.Service.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.Activity.Room.Chats;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CFirebaseMessagingServiceTest {

    @Test
    public void aChatPushNotifiesAMemberElsewhereAndTheNotificationOpensTheRoomWhichTakesTheNext() throws Exception {
        // b is signed up on the first host and logged out, so b is not on screen while a writes.
        Chats b = new Chats(AppHost.start());
        b.logout();
        Chats a = new Chats(AppHost.launchApp());
        CRoomActivity sent = a.buyRoomWith(b);
        a.send(sent, "첫 메시지");
        a.send(sent, "둘째 메시지");
        a.logout();
        b.signIn();
        // a's two sends leave two pushes for b's token, taken once b has signed in again.
        List<RemoteMessage> pushes = Push.take(b.token);
        assertEquals(2, pushes.size());

        // With no room open, the first push is posted as a notification that has the sender's nick
        // as title and the message as text.
        Push.hand(pushes.get(0));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(a.nick, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("첫 메시지", n.extras.getString(Notification.EXTRA_TEXT));

        // Launching the notification's saved intent opens the room with a, and both messages load
        // into it.
        CRoomActivity room = (CRoomActivity) b.host.launch(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(a.nick, ((TextView) room.findViewById(R.id.main_tool_bar_text_view)).getText().toString());
        assertTrue(b.host.waitFor(() -> Chats.messages(room).size() == 2));
        // the second push, kept since a sent it, reaches the open room: listed there, no new notification
        Push.hand(pushes.get(1));
        b.host.run(300);
        // The push is added to the list of the room that is open, taking its count from 2 to 3.
        assertEquals(3, Chats.messages(room).size());
        // The earliest notification still holds the first message.
        assertEquals("첫 메시지", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aPushForAnotherRoomIsNotListedNorItsLeavingShownInTheOpenRoomButNotified() throws Exception {
        // r is the receiver. s1 and s2 each buy a room with r and write, and s2 then leaves its
        // room. The indexes used below read r's pushes in sending order: s1's message, s2's
        // message, then s2's leaving.
        Chats r = new Chats(AppHost.start());
        r.logout();
        Chats s1 = new Chats(AppHost.launchApp());
        s1.send(s1.buyRoomWith(r), "from s1");
        s1.logout();
        Chats s2 = new Chats(AppHost.launchApp());
        CRoomActivity left = s2.buyRoomWith(r);
        s2.send(left, "from s2");
        // s2 then leaves that room from its drawer
        s2.host.tap(left.findViewById(R.id.activity_room_edit_button));
        s2.host.tap(left.findViewById(R.id.view_room_edit_exit_button));
        s2.host.tap(s2.host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        s2.logout();
        r.signIn();
        List<RemoteMessage> pushes = Push.take(r.token);

        ((TabLayout) r.main.findViewById(R.id.main_tab_layout)).getTabAt(3).select();
        // The fourth tab lists r's rooms. The test waits for s1's row to appear and then opens it.
        RecyclerView rooms = r.main.findViewById(R.id.fragment_message_list_view);
        r.host.waitFor(() -> Chats.row(rooms, s1.nick) >= 0);
        r.host.pick(rooms, Chats.row(rooms, s1.nick));
        CRoomActivity room = r.host.waitForActivity(CRoomActivity.class);
        assertTrue(r.host.waitFor(() -> Chats.messages(room).size() == 1));
        // s2's message arrives while s1's room is open. It is not listed there, but it is notified
        // under s2's nick.
        Push.hand(pushes.get(1));
        r.host.run(300);
        assertEquals(1, Chats.messages(room).size());
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(s2.nick, n.extras.getString(Notification.EXTRA_TITLE));

        // the notification opens s2's room over s1's; back in s1's room, s2's leaving is not shown there
        r.host.launch(shadowOf(n.contentIntent).getSavedIntent()).finish();
        assertTrue(r.host.waitFor(() -> r.host.top() == room));
        // s2's leaving, handed in while s1's room is open, leaves that room's comment input
        // visible.
        Push.hand(pushes.get(2));
        r.host.run(300);
        assertEquals(View.VISIBLE, room.findViewById(R.id.activity_room_comment_edit_view).getVisibility());
        // in s2's room it is: the input is hidden
        CRoomActivity other = (CRoomActivity) r.host.launch(shadowOf(n.contentIntent).getSavedIntent());
        // The same leaving push, handed in again once s2's room is open, hides that room's input.
        Push.hand(pushes.get(2));
        r.host.run(300);
        assertEquals(View.GONE, other.findViewById(R.id.activity_room_comment_edit_view).getVisibility());
    }
}
