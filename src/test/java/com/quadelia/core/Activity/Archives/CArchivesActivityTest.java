/*
 * Checks the lists that likes and visits build up, across three devices. The first device posts a
 * story. The second is a new member who likes that story, opens the writer's profile, likes it,
 * and then finds the story in its own liked list. The third device signs in as the writer. There
 * it finds the visitor in the profile's join and like lists, and in the story's likers list. card
 * and list are shared steps.
 */
package com.quadelia.core.Activity.Archives;

import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.newMember;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.open;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.post;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.row;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CArchivesActivityTest {

    /** The profile card of a profile screen. */
    static View card(AppHost host, CUserInfoActivity profile) {
        RecyclerView list = profile.findViewById(R.id.activity_user_info_list_view);
        // Position 0 of the profile list holds the card, so the test waits until that holder is
        // bound.
        assertTrue(host.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps a view that opens a list, returns that list's texts once it shows a row, and goes back. */
    static String list(AppHost host, View button) {
        host.tap(button);
        CArchivesActivity archives = host.waitForActivity(CArchivesActivity.class);
        RecyclerView list = archives.findViewById(R.id.activity_archives_list_view);
        // Waiting for at least one row keeps the test from reading an empty list while it still
        // loads.
        assertTrue(host.waitFor(() -> list.getChildCount() > 0));
        // The texts come back as one string, from List.toString, so callers can search it with
        // contains.
        String texts = AppHost.texts(archives.findViewById(android.R.id.content)).toString();
        archives.finish();
        // Running lets the host destroy the finished screen and resume the one under it before the
        // caller goes on.
        host.run(300);
        return texts;
    }

    @Test
    public void visitorsProfileLikersStoriesILikedAndAStorysLikers() throws Exception {
        AppHost a = AppHost.start();
        post(a, newMember(a), "모아 볼 글");
        // The writer's login id is its host's device id, since the third run signs in with it and
        // the password 123123.
        String writer = a.deviceId;

        AppHost host = AppHost.launchApp();
        CMainActivity main = newMember(host);
        String visitor = CMemberFileStory.getInstance().getNickName();
        CStoryInfoActivity info = open(host, main, "모아 볼 글");
        // Row 0 of the story screen carries the like button and the writer's photo, and the photo
        // opens the writer's profile.
        host.tap(row(host, info, 0).findViewById(R.id.cell_story_info_like_button));
        host.tap(row(host, info, 0).findViewById(R.id.cell_story_info_photo_image_view));
        CUserInfoActivity profile = host.waitForActivity(CUserInfoActivity.class);
        host.tap(card(host, profile).findViewById(R.id.cell_user_info_like_button));
        // Both finished screens are removed on the host's next step, which uncovers the main
        // screen for the settings tap below.
        profile.finish();
        info.finish();
        host.tap(main.findViewById(R.id.view_setting_01_button));
        CUserInfoActivity mine = host.waitForActivity(CUserInfoActivity.class);
        String liked = list(host, card(host, mine).findViewById(R.id.cell_user_info_story_info_button));
        assertTrue(liked, liked.contains("모아 볼 글"));

        host = AppHost.launchApp();
        main = host.signIn(writer, "123123");
        host.tap(main.findViewById(R.id.view_setting_01_button));
        mine = host.waitForActivity(CUserInfoActivity.class);
        View card = card(host, mine);
        // The card's join count has to read 1, from the single visitor, before the join and like
        // lists are checked.
        assertTrue(host.waitFor(() -> "1".equals(((TextView) card.findViewById(R.id.cell_user_info_join_text_view)).getText().toString())));
        assertTrue(list(host, card.findViewById(R.id.cell_user_info_join_info_button)).contains(visitor));
        assertTrue(list(host, card.findViewById(R.id.cell_user_info_like_info_button)).contains(visitor));
        mine.finish();
        info = open(host, main, "모아 볼 글");
        // Row 1 of the story screen holds the likers link.
        assertTrue(list(host, row(host, info, 1).findViewById(R.id.cell_story_like_more_text_view)).contains(visitor));
    }
}
