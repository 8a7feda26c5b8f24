/*
 * Walks one chat room through its features with two members built by Chats. b signs up and logs
 * out; a buys a room with b, sends a text and a photo, and reopens the room from b's profile to
 * see both messages as stored. The room's edit drawer then follows, blocks and reports b, opens
 * b's profile and leaves the room. After that, the chat button offers to buy a new room.
 */
package com.quadelia.core.Activity.Room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CRoomActivityTest {

    @Test
    public void sendTextAndPhotoThenFollowBlockReportAndLeaveFromTheDrawer() throws Exception {
        Chats b = new Chats(AppHost.start());
        b.logout();
        Chats me = new Chats(AppHost.launchApp());
        AppHost a = me.host;
        CRoomActivity room = me.buyRoomWith(b);
        me.send(room, "안녕하세요");
        // The photo button's picker is answered by the host; the wait holds until the room is back
        // on top with a preview in the info image view.
        a.tap(room.findViewById(R.id.view_comment_edit_photo_add_image_view));
        a.waitFor(() -> a.top() == room && ((ImageView) room.findViewById(R.id.view_comment_edit_photo_add_info_image_view)).getDrawable() != null);
        a.tap(room.findViewById(R.id.view_comment_edit_sender_button));
        // The photo is the second message and counts as sent once its "loading" flag is false.
        assertTrue(a.waitFor(() -> Chats.messages(room).size() == 2 && !Chats.messages(room).get(1).get("loading").getAsBoolean()));

        // back on the profile, the chat button opens the room again, listing what the server kept
        room.finish();
        CUserInfoActivity profile = a.waitForActivity(CUserInfoActivity.class);
        a.tap(profile.findViewById(R.id.activity_user_info_chat_button));
        CRoomActivity again = a.waitForActivity(CRoomActivity.class);
        assertTrue(a.waitFor(() -> Chats.messages(again).size() == 2));
        assertEquals("안녕하세요", Chats.messages(again).get(0).get("content").getAsString());
        // The stored photo message carries an image path beginning with "message/".
        assertTrue(Chats.messages(again).get(1).get("message_o_image_path").getAsString().startsWith("message/"));

        a.tap(again.findViewById(R.id.activity_room_edit_button));
        a.tap(again.findViewById(R.id.view_room_edit_friend_button));
        a.tap(again.findViewById(R.id.view_room_edit_block_button));
        // Follow and block each flip their label to the undo text.
        assertEquals("팔로우해제", text(again, R.id.view_room_edit_friend_text_view));
        assertEquals("차단해제", text(again, R.id.view_room_edit_block_text_view));
        a.tap(again.findViewById(R.id.view_room_edit_report_button));
        a.tap(a.dialog().findViewById(R.id.dialog_report_select_01_button));
        a.tap(a.dialog().findViewById(R.id.dialog_report_confirm_button));
        assertTrue(a.waitFor(() -> "신고 완료 했습니다.".equals(ShadowToast.getTextOfLatestToast())));
        a.tap(again.findViewById(R.id.view_room_edit_profile_button));
        CUserInfoActivity other = a.waitForActivity(CUserInfoActivity.class);
        assertTrue(a.waitFor(() -> text(other, R.id.main_tool_bar_text_view).startsWith(b.nick + " | ")));
        other.finish();
        // Back from b's profile, the exit button and its notice dialog leave the room, which
        // returns to b's profile.
        a.tap(a.waitForActivity(CRoomActivity.class).findViewById(R.id.view_room_edit_exit_button));
        a.tap(a.dialog().findViewById(R.id.dialog_notice_confirm_button));

        // the room is gone: a chat with the same member has to be bought again
        a.tap(a.waitForActivity(CUserInfoActivity.class).findViewById(R.id.activity_user_info_chat_button));
        // With no room left, the chat button shows the purchase dialog stating the room's cost in
        // points.
        assertEquals("채팅룸 생성시 -30 포인트가 감소 됩니다.", ((TextView) a.dialog().findViewById(R.id.dialog_buy_message_text_view)).getText().toString());
    }

    static String text(android.app.Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }
}
