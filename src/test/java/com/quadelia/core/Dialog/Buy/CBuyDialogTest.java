/*
 * Drives the buy dialog that appears when a member starts a chat from another member's profile.
 * Member b is created on one host and logged out, then the test member opens b's profile on a new
 * host. The first test earns 50 points by attendance, pays 30 for the room, and checks that
 * opening it again neither charges nor prompts. The second test starts with no points, turns down
 * the charge prompt, and checks that no room is made.
 */
package com.quadelia.core.Dialog.Buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.Activity.Room.Chats;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CBuyDialogTest {

    @Test
    public void aChatFromAProfileBuysTheRoomFor30PointsOnceThenOpensIt() throws Exception {
        Chats b = new Chats(AppHost.start());
        b.logout();
        Chats me = new Chats(AppHost.launchApp());
        AppHost a = me.host;
        me.attend();
        me.chatWith(b);
        // The dialog shows the balance of 50, a deduction of -30, and 50 - 30 = 20 left after use.
        assertEquals(Arrays.asList("채팅룸 생성시 -30 포인트가 감소 됩니다.", "50", "-30", "20"), Arrays.asList(
                text(R.id.dialog_buy_message_text_view, a), text(R.id.dialog_buy_now_point_text_view, a),
                text(R.id.dialog_buy_deduction_point_text_view, a), text(R.id.dialog_buy_after_use_point_text_view, a)));
        a.tap(a.dialog().findViewById(R.id.dialog_buy_confirm_button));
        CRoomActivity room = a.waitForActivity(CRoomActivity.class);
        assertEquals(b.nick, ((TextView) room.findViewById(R.id.main_tool_bar_text_view)).getText().toString());
        // After the confirm, the balance held in the member store has dropped to 20.
        assertEquals(20, CMemberFileStory.getInstance().getPoint());

        room.finish();
        // Finishing the room returns to the profile, and tapping chat again must open the same
        // room directly.
        a.tap(a.waitForActivity(CUserInfoActivity.class).findViewById(R.id.activity_user_info_chat_button));
        assertEquals(b.nick, ((TextView) a.waitForActivity(CRoomActivity.class).findViewById(R.id.main_tool_bar_text_view)).getText().toString());
        // No dialog appears this time and the balance stays at 20, so the room is charged only
        // once.
        assertNull(a.dialog());
        assertEquals(20, CMemberFileStory.getInstance().getPoint());

        // back on the main screen, started again, the drawer shows what is left
        while (a.top() != me.main) {
            a.top().finish();
            a.run(100);
        }
        assertEquals("20", ((TextView) me.main.findViewById(R.id.view_setting_point_text_view)).getText().toString());
    }

    @Test
    public void withTooFewPointsTheMemberIsAskedToChargeAndNoRoomIsMade() throws Exception {
        Chats b = new Chats(AppHost.start());
        b.logout();
        Chats me = new Chats(AppHost.launchApp());
        AppHost a = me.host;
        me.chatWith(b);
        Dialog buy = a.dialog();
        // Without attendance the balance is 0, so the after-use value reads 0 - 30 = -30.
        assertEquals("-30", text(R.id.dialog_buy_after_use_point_text_view, a));
        a.tap(buy.findViewById(R.id.dialog_buy_confirm_button));
        assertEquals("포인트가 부족합니다.\n충전 페이지로 이동 하시겠습니까?", text(R.id.dialog_notice_message_text_view, a));
        a.tap(a.dialog().findViewById(R.id.dialog_notice_title_cancel_button));
        // Cancelling the charge notice leaves the buy dialog still open underneath it.
        assertTrue(buy.isShowing());
        a.tap(buy.findViewById(R.id.dialog_buy_title_cancel_button));
        a.tap(a.top().findViewById(R.id.activity_user_info_chat_button));
        // After the buy dialog is cancelled, tapping chat again stays on the profile and shows a
        // new dialog rather than the old one. The balance is still 0, so nothing was bought.
        assertTrue(a.top() instanceof CUserInfoActivity && a.dialog() != null && a.dialog() != buy);
        assertEquals(0, CMemberFileStory.getInstance().getPoint());
    }

    /**
     * Reads the text of a TextView inside whichever dialog the host is showing at the time.
     */
    private static String text(int id, AppHost host) {
        return ((TextView) host.dialog().findViewById(id)).getText().toString();
    }
}
