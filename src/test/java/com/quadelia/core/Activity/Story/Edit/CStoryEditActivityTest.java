/*
 * Exercises the story editor opened from the home feed's register button. The first test writes a
 * story with a category, text and a picked photo, then checks that it heads the feed with its
 * category label and image. The second test checks the editor's refusals for a missing category,
 * for missing content and for an unchanged modify. It then shows that a category change alone is
 * accepted. Both tests reuse the story info tests' helpers (newMember, post, open, choose, row),
 * so each step waits on the host's main loop rather than on a fixed delay.
 */
package com.quadelia.core.Activity.Story.Edit;

import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.choose;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.newMember;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.open;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.post;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CStoryEditActivityTest {

    @Test
    public void aStoryWithCategoryTextAndPhotoShowsAtTheTopOfTheFeed() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        host.tap(main.findViewById(R.id.fragment_home_register_button));
        CStoryEditActivity edit = host.waitForActivity(CStoryEditActivity.class);
        host.tap(edit.findViewById(R.id.activity_story_edit_category_layout));
        // Picks the first entry of the category list dialog. The feed row is later expected to
        // show that category's label.
        choose(host, 0);
        ((EditText) edit.findViewById(R.id.activity_story_edit_content_edit_text)).setText("첫 이야기");
        // The image button goes through the host's photo pick. The wait needs the editor back on
        // top and the content delete button shown, which is taken as the sign that the photo
        // arrived.
        host.tap(edit.findViewById(R.id.activity_story_edit_image_button));
        assertTrue(host.waitFor(() -> host.top() == edit && edit.findViewById(R.id.activity_story_edit_content_delete_button).isShown()));
        host.tap(edit.findViewById(R.id.activity_story_edit_confirm_button));
        // Confirm first asks in a notice dialog; only the dialog's confirm sends the story.
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        assertTrue(host.waitFor(() -> host.top() == main));
        assertEquals("등록 완료 했습니다.", ShadowToast.getTextOfLatestToast());

        RecyclerView feed = main.findViewById(R.id.fragment_home_list_view);
        // The newest story is expected as child 0 of the feed, so only that child is inspected for
        // the text, the category label and the image view.
        assertTrue(host.waitFor(() -> feed.getChildCount() > 0 && AppHost.texts(feed.getChildAt(0)).contains("첫 이야기")));
        assertTrue(AppHost.texts(feed.getChildAt(0)).contains("지금전화해"));
        assertTrue(feed.getChildAt(0).findViewById(R.id.cell_story_content_image_view).isShown());
    }

    @Test
    public void aStoryNeedsACategoryAndContentAndAModifyNeedsAChangeEvenIfOnlyOfCategory() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        host.tap(main.findViewById(R.id.fragment_home_register_button));
        CStoryEditActivity write = host.waitForActivity(CStoryEditActivity.class);
        // With nothing chosen yet, the category refusal comes before any content check.
        host.tap(write.findViewById(R.id.activity_story_edit_confirm_button));
        assertEquals("카테고리를 선택해야 합니다.", ShadowToast.getTextOfLatestToast());
        host.tap(write.findViewById(R.id.activity_story_edit_category_layout));
        // Once a category is set (position 8), the next refusal is for having neither image nor
        // text.
        choose(host, 8);
        host.tap(write.findViewById(R.id.activity_story_edit_confirm_button));
        assertEquals("이미지 및 글 내용이 존재 해야합니다.", ShadowToast.getTextOfLatestToast());
        // The blank editor is closed, so the next steps start again from the main screen.
        write.finish();

        post(host, main, "분류만 바꿀 글");
        CStoryInfoActivity info = open(host, main, "분류만 바꿀 글");
        host.tap(info.findViewById(R.id.activity_story_info_menu_button));
        choose(host, 0);
        CStoryEditActivity modify = host.waitForActivity(CStoryEditActivity.class);
        // The modify screen opens filled with the story as posted, so confirming at once is
        // refused as unchanged.
        host.tap(modify.findViewById(R.id.activity_story_edit_confirm_button));
        assertEquals("수정된 내용이 없습니다. 수정 후 이용해 주십시오.", ShadowToast.getTextOfLatestToast());
        host.tap(modify.findViewById(R.id.activity_story_edit_category_layout));
        choose(host, 6);
        EditText content = modify.findViewById(R.id.activity_story_edit_content_edit_text);
        content.append("!"); // typed and deleted again: the category change still counts
        // The text ends up equal to the original again, leaving only the category (position 6)
        // changed, and the save must still go through.
        content.setText("분류만 바꿀 글");
        host.tap(modify.findViewById(R.id.activity_story_edit_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        // Row 0 of the story screen is the story cell, which must now carry the new category's
        // label.
        assertTrue(host.waitFor(() -> host.top() == info
                && AppHost.texts(row(host, info, 0)).contains("솔로탈출")));
    }
}
