/*
 * Tests the rooms tab of the main screen between two members. a buys a chat room with b and sends
 * a message; b then signs in and sees the room listed with a's nickname and the text. Pushes
 * queued for b's token are handed over to raise the unread count, and a long tap leaves the room,
 * after which an exit push waits for a's token.
 */
package com.quadelia.core.Activity.Main.Page_04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Room.Chats;
import com.quadelia.core.R;
import com.quadelia.core.Service.Firebase.Push;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CMessageFragmentTest {

    @Test
    public void theRoomsTabCountsUnreadMessagesAndALongTapLeavesTheRoom() throws Exception {
        // b is created first and signed out, so that a, on a second host, can open a room with b.
        Chats b = new Chats(AppHost.start());
        b.logout();
        Chats a = new Chats(AppHost.launchApp());
        a.send(a.buyRoomWith(b), "안녕하세요");
        a.logout();
        b.signIn();
        ((TabLayout) b.main.findViewById(R.id.main_tab_layout)).getTabAt(3).select();
        RecyclerView rooms = b.main.findViewById(R.id.fragment_message_list_view);
        assertTrue(b.host.waitFor(() -> AppHost.texts(rooms).containsAll(List.of(a.nick, "안녕하세요"))));
        // The pushes queued for b's token are handed to the app one by one, which brings the
        // room's unread count to 1.
        for (RemoteMessage m : Push.take(b.token)) Push.hand(m);
        b.host.run(200);
        assertEquals("1", ((TextView) rooms.getChildAt(0).findViewById(R.id.cell_message_count_text_view)).getText().toString());

        // A long tap on the room asks to leave it, and confirming empties the list.
        rooms.getChildAt(0).performLongClick();
        assertEquals("선택한 채팅방을 나가시겠습니까?", ((TextView) b.host.dialog().findViewById(R.id.dialog_notice_message_text_view)).getText().toString());
        b.host.tap(b.host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        assertTrue(b.host.waitFor(() -> rooms.getAdapter().getItemCount() == 0));
        // the server tells a's device that b left
        assertEquals("MESSAGE_EXIT", Push.take(a.token).get(0).getData().get("title"));
    }
}
