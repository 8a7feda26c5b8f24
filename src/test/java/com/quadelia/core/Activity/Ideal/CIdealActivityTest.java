/*
 * Plays a full eight-entrant ideal-type game and checks that the server keeps the winner. The game
 * is reached from the third main tab. Each of the seven picks is recorded, and the test checks
 * that later rounds pair earlier winners in order. The final winner must show on the result view,
 * open that winner's profile, and appear again in the tab's list after a logout and a new sign-in.
 * openGame and text are shared helpers.
 */
package com.quadelia.core.Activity.Ideal;

import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.logout;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.newMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest;
import com.quadelia.core.Activity.User.Edit.CUserEditActivityTest;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CIdealActivityTest {

    @After
    public void end() {
        CMemberFragmentTest.endAll();
    }

    @Test
    public void sevenPicksCrownAWinnerWhoIsSentAndListed() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        // The test runs with a MAN profile, and changeGender is called only when the stored gender
        // is something else.
        if (!"MAN".equals(CMemberFileStory.getInstance().getGender())) CUserEditActivityTest.changeGender(host, main);
        CIdealActivity game = openGame(host, main);

        // Round one shows the eight in pairs; later rounds pair the winners in the order picked.
        List<String> winners = new ArrayList<>();
        // Eight entrants take 4 + 2 + 1 = 7 matches.
        for (int match = 0; match < 7; match++) {
            String left = text(game, R.id.activity_ideal_left_nick_name_text_view), right = text(game, R.id.activity_ideal_right_nick_name_text_view);
            // The later pairs are the winners taken in order, two at a time. Match 4 shows winners
            // 0 and 1, match 5 shows 2 and 3, and match 6 shows 4 and 5 (6 % 4 * 2 = 4).
            if (match >= 4) {
                assertEquals(winners.get(match % 4 * 2), left);
                assertEquals(winners.get(match % 4 * 2 + 1), right);
            }
            // The right entrant is picked on matches 0, 3 and 6 and the left on the others, so
            // both sides are used.
            boolean pickRight = match % 3 == 0;
            winners.add(pickRight ? right : left);
            View pick = game.findViewById(pickRight ? R.id.activity_ideal_right_profile_image_view : R.id.activity_ideal_left_profile_image_view);
            if (match == 0) pick.performClick(); // so the tap below lands during the fade-out, and is ignored
            host.tap(pick);
            // A match counts as done once the result view shows or either name changes to the next
            // pair.
            assertTrue(host.waitFor(() -> game.findViewById(R.id.activity_ideal_result_view).getVisibility() == View.VISIBLE
                    || !left.equals(text(game, R.id.activity_ideal_left_nick_name_text_view)) || !right.equals(text(game, R.id.activity_ideal_right_nick_name_text_view))));
        }
        // Index 6 is the pick of the final match.
        String winner = winners.get(6);
        assertEquals(winner, text(game, R.id.view_ideal_result_nick_name_text_view));
        host.tap(game.findViewById(R.id.view_ideal_result_profile_info_button));
        CUserInfoActivity info = host.waitForActivity(CUserInfoActivity.class);
        // The profile's toolbar title begins with the winner's nickname followed by " | ".
        assertTrue(host.waitFor(() -> text(info, R.id.main_tool_bar_text_view).startsWith(winner + " | ")));

        // The server kept the pick: tab 3 lists the winner at the next sign-in, and opens them.
        info.finish();
        host.waitForActivity(CIdealActivity.class).finish();
        logout(host, host.waitForActivity(CMainActivity.class));
        // The sign-in uses the device id as the login id, so the list shown next has to come from
        // the server and not from the screens just closed.
        CMainActivity next = host.signIn(host.deviceId, "123123");
        ((TabLayout) next.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        // Tab index 2 is the tab where the game was started.
        assertTrue(host.waitFor(() -> AppHost.texts(next.findViewById(R.id.fragment_ideal_list_view)).contains(winner)));
        CMemberFragmentTest.tapText(host, next.findViewById(R.id.fragment_ideal_list_view), winner);
        CUserInfoActivity listed = host.waitForActivity(CUserInfoActivity.class);
        assertTrue(host.waitFor(() -> text(listed, R.id.main_tool_bar_text_view).startsWith(winner + " | ")));
    }

    static CIdealActivity openGame(AppHost host, CMainActivity main) {
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        RecyclerView grid = main.findViewById(R.id.fragment_ideal_list_view);
        // The header button exists only once the grid has bound its header.
        assertTrue(host.waitFor(() -> grid.findViewById(R.id.cell_ideal_header_button) != null));
        host.tap(grid.findViewById(R.id.cell_ideal_header_button));
        CIdealActivity game = host.waitForActivity(CIdealActivity.class);
        // A non-empty right-hand name means the first pair has loaded.
        assertTrue(host.waitFor(() -> text(game, R.id.activity_ideal_right_nick_name_text_view).length() > 0));
        return game;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
