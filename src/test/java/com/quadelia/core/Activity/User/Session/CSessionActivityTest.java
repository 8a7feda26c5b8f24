/*
 * One test of the activity history screen opened from setting button 02. A new member posts two
 * stories and likes the second. The screen's two lists must then show both own stories and only
 * the liked one. The member, the posts and the story screen come from the CStoryInfoActivityTest
 * helpers.
 */
package com.quadelia.core.Activity.User.Session;

import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.newMember;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.open;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.post;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CSessionActivityTest {

    /**
     * Only the first visible child is checked. An empty list gives false rather than failing on
     * getChildAt.
     */
    static boolean shows(RecyclerView list, String text) {
        return list.getChildCount() > 0 && AppHost.texts(list.getChildAt(0)).contains(text);
    }

    @Test
    public void myActivityListsMyStoriesAndTheStoriesILiked() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        post(host, main, "내가 쓴 글");
        post(host, main, "좋아한 글");
        CStoryInfoActivity info = open(host, main, "좋아한 글");
        // Only the second story is liked, which is why the liked list is expected to hold one
        // entry.
        host.tap(row(host, info, 0).findViewById(R.id.cell_story_info_like_button));
        // The story screen is finished so that main is back on top before its setting button is
        // tapped.
        info.finish();

        host.tap(main.findViewById(R.id.view_setting_02_button));
        CSessionActivity session = host.waitForActivity(CSessionActivity.class);
        assertEquals("내 활동기록", AppHost.texts(session.findViewById(R.id.main_tool_bar)).get(0));
        RecyclerView mine = session.findViewById(R.id.fragment_session_story_list_view);
        RecyclerView liked = session.findViewById(R.id.fragment_session_like_list_view);
        // The second post is expected in row 0 of both lists. Waiting on it also ensures both
        // adapters have loaded before the counts are read.
        assertTrue(host.waitFor(() -> shows(mine, "좋아한 글") && shows(liked, "좋아한 글")));
        // Both own posts appear, 2 in all, while the liked list holds 1.
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals(1, liked.getAdapter().getItemCount());
    }
}
