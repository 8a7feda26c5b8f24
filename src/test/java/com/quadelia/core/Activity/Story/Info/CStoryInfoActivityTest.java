/*
 * Tests the story detail screen end to end on simulated devices and exports helpers that the story
 * edit, secession and profile tests import. The helpers are meant to be used in order. newMember
 * gives a signed-in member. post writes a story through the app's own request class and refreshes
 * the home fragment. open taps the feed's first row and waits until the adapter holds the story.
 * row scrolls the detail list so a position has a bound view. The detail list shows the story cell
 * at 0 and the like list at 1, with comments from 2 on and each reply after its parent.
 */
package com.quadelia.core.Activity.Story.Info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Main.Page_01.CHomeFragment;
import com.quadelia.core.Activity.Main.Page_01.CHomeFragmentTest;
import com.quadelia.core.Activity.Story.Edit.CStoryEditActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.Apapter.Story.CStoryAdapter;
import com.quadelia.core.Apapter.StoryInfo.CStoryInfoAdapter;
import com.quadelia.core.HttpConnect.Story.Delete.CStoryDeleteConnect;
import com.quadelia.core.HttpConnect.Story.Delete.IStoryDeleteConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Write.CStoryWriteConnect;
import com.quadelia.core.HttpConnect.Story.Write.IStoryWriteConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CStoryInfoActivityTest {

    /** A new member: the sign-in screen's quick account (logo tapped more than five times, then "sign up"). */
    public static CMainActivity newMember(AppHost host) {
        CSignInActivity signIn = host.waitForActivity(CSignInActivity.class);
        // performClick runs each click listener directly, so all six clicks land before the
        // sign-up button is tapped.
        for (int i = 0; i < 6; i++) signIn.findViewById(R.id.sign_in_auto_login_image_view).performClick();
        host.tap(signIn.findViewById(R.id.sign_in_sign_up_button));
        return host.waitForActivity(CMainActivity.class);
    }

    /** The signed-in member posts a story (the app's request class); the feed is refreshed. */
    public static void post(AppHost host, CMainActivity main, String text) {
        // The story is written before the refresh, so the reload includes it. The fragment at
        // index 0 of the manager is cast to the home fragment.
        write(host, text);
        ((CHomeFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
    }

    /** The signed-in member's story reaches the server. */
    public static void write(AppHost host, String text) {
        // The author id comes from the member store, so a member must be signed in first. The
        // category is fixed and the counts are zero, whatever the test's text.
        host.request(IStoryWriteConnectDelegate.class, d -> CStoryWriteConnect.create(d)
                .requestStoryWrite("", CMemberFileStory.getInstance().getUserID(), "기타", text, 0, 0, null, null));
    }

    /** Taps the feed's row showing a text and returns the story screen it opens. */
    public static CStoryInfoActivity open(AppHost host, CMainActivity main, String text) {
        RecyclerView feed = main.findViewById(R.id.fragment_home_list_view);
        // Only the first feed child is checked, so the story opened must be the newest one.
        assertTrue(host.waitFor(() -> feed.getChildCount() > 0 && AppHost.texts(feed.getChildAt(0)).contains(text)));
        host.tap(feed.getChildAt(0));
        CStoryInfoActivity info = host.waitForActivity(CStoryInfoActivity.class);
        RecyclerView list = info.findViewById(R.id.activity_story_info_list_view);
        // The detail screen fills its adapter later, so callers must not read row 0 before this
        // wait passes.
        assertTrue(host.waitFor(() -> ((CStoryInfoAdapter) list.getAdapter()).getStoryData() != null)); // the story has come
        return info;
    }

    /** The row at a position of the story screen's list, laid out. */
    public static View row(AppHost host, CStoryInfoActivity info, int position) {
        RecyclerView list = info.findViewById(R.id.activity_story_info_list_view);
        // Scrolling first makes the RecyclerView bind a holder for the position.
        // findViewHolderForAdapterPosition returns null for unbound positions, hence the wait
        // before taking itemView.
        list.scrollToPosition(position);
        assertTrue(host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        // Reads the text of a row's child view by id. A view that is not a TextView fails the
        // cast.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types into a comment box and sends it, agreeing to the app's question. */
    public static void send(AppHost host, View box, String text) {
        ((EditText) box.findViewById(R.id.view_comment_edit_content_edit_text)).setText(text);
        // Sending first raises a notice dialog, and the comment goes only after its confirm is
        // tapped.
        host.tap(box.findViewById(R.id.view_comment_edit_sender_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
    }

    @Test
    public void likeUnlikeThenCommentAndReplyAsTheServerKeepsThem() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        post(host, main, "읽어 주세요");
        CStoryInfoActivity info = open(host, main, "읽어 주세요");
        // The like list at row 1 is fetched once, and its adapter count is read after each toggle.
        RecyclerView likers = row(host, info, 1).findViewById(R.id.cell_story_like_list_view);

        // The first tap likes and the second undoes it. Each waits for its own toast before
        // checking the count (1, then 0) and the like list size (1, then 0).
        host.tap(row(host, info, 0).findViewById(R.id.cell_story_info_like_button));
        assertTrue(host.waitFor(() -> "'좋아요' 하셨습니다.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", text(row(host, info, 0), R.id.cell_story_info_like_count_text_view));
        assertEquals(1, likers.getAdapter().getItemCount());
        host.tap(row(host, info, 0).findViewById(R.id.cell_story_info_like_button));
        assertTrue(host.waitFor(() -> "'좋아요' 취소 하셨습니다.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", text(row(host, info, 0), R.id.cell_story_info_like_count_text_view));
        assertEquals(0, likers.getAdapter().getItemCount());

        View box = info.findViewById(R.id.activity_story_info_comment_edit_view);
        host.tap(box.findViewById(R.id.view_comment_edit_photo_add_image_view));
        // The photo is attached before sending. Once this screen is back on top, the box's info
        // image must hold a drawable.
        assertTrue(host.waitFor(() -> host.top() == info && ((ImageView) box.findViewById(R.id.view_comment_edit_photo_add_info_image_view)).getDrawable() != null));
        send(host, box, "첫 댓글");
        assertTrue(host.waitFor(() -> "댓글 등록 완료".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("첫 댓글", text(row(host, info, 2), R.id.cell_comment_content_text_view));
        host.tap(row(host, info, 2).findViewById(R.id.cell_comment_reply_button));
        // The reply dialog has its own comment box, so the same send helper serves replies.
        send(host, host.dialog().findViewById(R.id.dialog_reply_comment_edit_view), "답글입니다");
        assertTrue(host.waitFor(() -> text(row(host, info, 3), R.id.cell_comment_reply_content_text_view).equals("답글입니다")));
        assertEquals("1", text(row(host, info, 2), R.id.cell_comment_reply_count_text_view));
        // The reply's photo starts further right than its parent comment's photo, which shows the
        // reply is indented.
        assertTrue(row(host, info, 3).findViewById(R.id.cell_comment_reply_photo_image_view).getLeft() > row(host, info, 2).findViewById(R.id.cell_comment_photo_image_view).getLeft());
        // The story's comment count includes replies: one comment plus one reply gives 2.
        assertEquals("2", text(row(host, info, 0), R.id.cell_story_info_comment_count_text_view));

        // After reloading from the server, the list must hold 4 rows (story, likes, comment,
        // reply), and the comment still shows its image.
        info.onRefresh();
        assertTrue(host.waitFor(() -> adapterCount(info) == 4));
        assertEquals("첫 댓글", text(row(host, info, 2), R.id.cell_comment_content_text_view));
        assertTrue(row(host, info, 2).findViewById(R.id.cell_comment_content_image_view).isShown());
        assertEquals("답글입니다", text(row(host, info, 3), R.id.cell_comment_reply_content_text_view));
    }

    /** Picks an entry of the list dialog now showing (CEditDialog: 0 modify or report, 1 delete or block). */
    public static void choose(AppHost host, int position) {
        host.pick((RecyclerView) host.dialog().findViewById(R.id.dialog_vertical_list_view), position);
    }

    @Test
    public void ownStoryAndCommentAreEditedThenDeleted() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        post(host, main, "고칠 글");
        CStoryInfoActivity info = open(host, main, "고칠 글");

        // On one's own story, menu entry 0 opens the editor.
        host.tap(info.findViewById(R.id.activity_story_info_menu_button));
        choose(host, 0);
        CStoryEditActivity edit = host.waitForActivity(CStoryEditActivity.class);
        ((EditText) edit.findViewById(R.id.activity_story_edit_content_edit_text)).setText("고친 글");
        host.tap(edit.findViewById(R.id.activity_story_edit_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        assertTrue(host.waitFor(() -> host.top() == info && text(row(host, info, 0), R.id.cell_story_info_content_text_view).equals("고친 글")));

        send(host, info.findViewById(R.id.activity_story_info_comment_edit_view), "고칠 댓글");
        assertTrue(host.waitFor(() -> "댓글 등록 완료".equals(ShadowToast.getTextOfLatestToast())));
        host.tap(row(host, info, 2).findViewById(R.id.cell_comment_edit_button));
        choose(host, 0);
        // The comment was sent without a photo, so the modify dialog's image button shows only the
        // add label.
        assertEquals(List.of("사진추가"), AppHost.texts(host.dialog().findViewById(R.id.dialog_comment_modify_content_image_button)));
        ((EditText) host.dialog().findViewById(R.id.dialog_comment_modify_content_edit_text)).setText("고친 댓글");
        host.tap(host.dialog().findViewById(R.id.dialog_comment_modify_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        assertTrue(host.waitFor(() -> "댓글 수정 완료".equals(ShadowToast.getTextOfLatestToast())));
        info.onRefresh();
        // After the refresh, 3 rows remain (story, likes, one comment), and the comment shows its
        // new text.
        assertTrue(host.waitFor(() -> adapterCount(info) == 3 && text(row(host, info, 2), R.id.cell_comment_content_text_view).equals("고친 댓글")));

        host.tap(row(host, info, 2).findViewById(R.id.cell_comment_edit_button));
        choose(host, 1);
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        assertTrue(host.waitFor(() -> "댓글 삭제 완료".equals(ShadowToast.getTextOfLatestToast())));
        // Deleting the only comment drops the list to 2 rows at once, without a refresh, and the
        // story's comment count returns to 0.
        assertEquals(2, adapterCount(info));
        assertEquals("0", text(row(host, info, 0), R.id.cell_story_info_comment_count_text_view));

        host.tap(info.findViewById(R.id.activity_story_info_menu_button));
        choose(host, 1);
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        assertTrue(host.waitFor(() -> host.top() == main));
        // The deleted story must be absent right after returning and again after a reload.
        // host.run(500) gives the reload time before the second check.
        assertFalse(CHomeFragmentTest.feed(main).contains("고친 글"));
        ((CHomeFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        host.run(500);
        assertFalse(CHomeFragmentTest.feed(main).contains("고친 글"));
    }

    static int adapterCount(CStoryInfoActivity info) {
        return ((RecyclerView) info.findViewById(R.id.activity_story_info_list_view)).getAdapter().getItemCount();
    }

    @Test
    public void anotherMembersStoryIsReportedThenItsAuthorBlockedAndTheirStoriesLeaveTheFeed() throws Exception {
        AppHost author = AppHost.start();
        post(author, newMember(author), "신고될 글");
        // The nickname is read while the author is the member in the store, before the second
        // device's newMember signs in someone else. The block toast later names it.
        String nick = CMemberFileStory.getInstance().getNickName();

        AppHost host = AppHost.launchApp(); // a second device; the permissions are granted already
        CMainActivity main = newMember(host);
        CStoryInfoActivity info = open(host, main, "신고될 글");
        host.tap(info.findViewById(R.id.activity_story_info_menu_button));
        choose(host, 0);
        // A report confirmed with no reason chosen is refused; after the third reason is selected,
        // the same confirm goes through.
        host.tap(host.dialog().findViewById(R.id.dialog_report_confirm_button));
        assertEquals("신고를 선택하세요.", ShadowToast.getTextOfLatestToast());
        host.tap(host.dialog().findViewById(R.id.dialog_report_select_03_button));
        host.tap(host.dialog().findViewById(R.id.dialog_report_confirm_button));
        assertTrue(host.waitFor(() -> "신고 완료 했습니다.".equals(ShadowToast.getTextOfLatestToast())));

        host.tap(info.findViewById(R.id.activity_story_info_menu_button));
        // On another member's story, menu entry 1 blocks the author and closes the screen back to
        // main.
        choose(host, 1);
        assertTrue(host.waitFor(() -> host.top() == main));
        assertEquals("'" + nick + "'님을 차단 했습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(CHomeFragmentTest.feed(main).contains("신고될 글"));
        // A new post makes the feed reload. The own story must appear while the blocked author's
        // story stays hidden.
        post(host, main, "차단 뒤 내 글");
        assertTrue(host.waitFor(() -> CHomeFragmentTest.feed(main).contains("차단 뒤 내 글")));
        assertFalse(CHomeFragmentTest.feed(main).contains("신고될 글"));
    }

    static String notice(AppHost host) {
        // Reads the notice's message and then dismisses the dialog, so the next tap reaches the
        // list again.
        String text = ((TextView) host.dialog().findViewById(R.id.dialog_notice_message_text_view)).getText().toString();
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        return text;
    }

    @Test
    public void aDeletedCommentWithRepliesStaysAPlaceholderUntilItsLastReplyGoes() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        post(host, main, "댓글 규칙");
        CStoryInfoActivity info = open(host, main, "댓글 규칙");
        send(host, info.findViewById(R.id.activity_story_info_comment_edit_view), "부모");
        // 3 rows means the story, the likes and the parent comment; 4 means the reply has arrived
        // as well.
        assertTrue(host.waitFor(() -> adapterCount(info) == 3));
        host.tap(row(host, info, 2).findViewById(R.id.cell_comment_reply_button));
        send(host, host.dialog().findViewById(R.id.dialog_reply_comment_edit_view), "자식");
        assertTrue(host.waitFor(() -> adapterCount(info) == 4));

        host.tap(row(host, info, 2).findViewById(R.id.cell_comment_edit_button));
        choose(host, 1);
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        // Deleting a comment that has a reply keeps its row with placeholder text. The story's
        // comment count drops from 2 to 1.
        assertTrue(host.waitFor(() -> text(row(host, info, 2), R.id.cell_comment_content_text_view).equals("삭제된 댓글입니다.")));
        assertEquals("1", text(row(host, info, 0), R.id.cell_story_info_comment_count_text_view));
        // On the placeholder, both the reply button and the edit button only bring up a notice,
        // which is read and dismissed.
        host.tap(row(host, info, 2).findViewById(R.id.cell_comment_reply_button));
        assertEquals("삭제된 댓글 입니다.", notice(host));
        host.tap(row(host, info, 2).findViewById(R.id.cell_comment_edit_button));
        assertEquals("탈퇴한 회원 입니다.", notice(host));

        // Deleting the last reply also removes the placeholder, leaving 2 rows. A server refresh
        // given 1000 ms of main loop must still show 2.
        host.tap(row(host, info, 3).findViewById(R.id.cell_comment_reply_edit_button));
        choose(host, 1);
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        assertTrue(host.waitFor(() -> adapterCount(info) == 2));
        info.onRefresh();
        host.run(1000);
        assertEquals(2, adapterCount(info));
    }

    @Test
    public void aStoryDeletedSinceTheFeedLoadedClosesItsScreenWhenOpened() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        post(host, main, "사라질 글");
        RecyclerView feed = main.findViewById(R.id.fragment_home_list_view);
        assertTrue(host.waitFor(() -> feed.getChildCount() > 0 && AppHost.texts(feed.getChildAt(0)).contains("사라질 글")));
        // The story id is read from the feed adapter's first item, and the story is then deleted
        // on the server behind the already loaded feed.
        String id = ((JsonObject) ((CStoryAdapter) feed.getAdapter()).getItem(0)).get("story_id").getAsString();
        host.request(IStoryDeleteConnectDelegate.class, d -> CStoryDeleteConnect.create(d).requestStoryDelete("", id));

        // Clicking the stale row opens the detail screen, which must close itself. The wait looks
        // in host.launched for a destroyed CStoryInfoActivity with main back on top.
        feed.getChildAt(0).performClick();
        assertTrue(host.waitFor(() -> host.launched.stream().anyMatch(a -> a instanceof CStoryInfoActivity && a.isDestroyed()) && host.top() == main));
    }
}
