/*
 * Checks the home feed tab of the main screen: pull-to-refresh and paging, plus the search
 * dialog's filters by gender, age, distance and time. feed reads the story texts straight from the
 * adapter's JSON rows, so assertions see every loaded row, including those not laid out. filter
 * wraps one trip through the search dialog. Members and stories come from helpers shared with the
 * story info tests, and each test starts its own AppHost.
 */
package com.quadelia.core.Activity.Main.Page_01;

import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.newMember;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.post;
import static com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Apapter.Story.CStoryAdapter;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

import io.apptik.widget.MultiSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CHomeFragmentTest {

    /** The feed's story texts, in order. */
    public static List<String> feed(CMainActivity main) {
        List<String> out = new ArrayList<>();
        // Every adapter item is a JsonObject whose "content" holds the story text; the returned
        // list keeps adapter order, which is newest first in the refresh test.
        for (Object o : ((CStoryAdapter) list(main).getAdapter()).getList())
            out.add(((JsonObject) o).get("content").getAsString());
        return out;
    }

    static RecyclerView list(CMainActivity main) {
        return main.findViewById(R.id.fragment_home_list_view);
    }

    @Test
    public void pullToRefreshShowsNewStoriesAndScrollingLoadsTheNextPage() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        // The home fragment is taken as the first fragment the main activity's manager holds, so
        // onRefresh can be called directly instead of simulating a swipe.
        CHomeFragment home = (CHomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // 21 stories reach the server meanwhile; the feed shows them after a pull to refresh
        for (int i = 0; i <= 20; i++) write(host, "쪽글 " + i);
        // Stories written after the feed first loaded do not appear until it is refreshed.
        assertFalse(feed(main).contains("쪽글 20"));
        home.onRefresh();
        // A refresh loads one page of 20. With 21 stories numbered 0 to 20 and newest first, that
        // page runs from "쪽글 20" down to "쪽글 1", leaving story 0 out.
        assertTrue(host.waitFor(() -> feed(main).size() == 20));
        assertEquals("쪽글 20", feed(main).get(0));
        assertFalse(feed(main).contains("쪽글 0"));

        // Scrolling to position 19, the last loaded row, brings in the next page, which adds story
        // 0 as the 21st item at index 20.
        list(main).scrollToPosition(19);
        assertTrue(host.waitFor(() -> feed(main).contains("쪽글 0")));
        assertEquals(21, feed(main).indexOf("쪽글 0") + 1);
    }

    /** Opens the filter bar's dialog, taps a gender, moves one range's two thumbs and confirms. */
    static void filter(AppHost host, CMainActivity main, int gender, int range, int min, int max) {
        // Tapping the search bar opens the filter dialog, whose views are looked up through the
        // dialog rather than the activity.
        host.tap(main.findViewById(R.id.fragment_home_search_edit_view));
        Dialog d = host.dialog();
        host.tap(d.findViewById(gender));
        ((MultiSlider) d.findViewById(range)).getThumb(0).setValue(min);
        ((MultiSlider) d.findViewById(range)).getThumb(1).setValue(max);
        host.tap(d.findViewById(R.id.dialog_search_confirm_button));
        // Thumb 0 took the lower bound and thumb 1 the upper. The helper waits until the dialog is
        // gone and main is on top, then advances the host with run(300) so the refetched feed is
        // in place before the caller asserts; waitFor's result is not checked.
        host.waitFor(() -> host.top() == main);
        host.run(300);
    }

    @Test
    public void theFilterBarNarrowsTheFeedByGenderAgeDistanceAndTime() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        // The member's own story is the probe: each filter below either keeps or drops it.
        post(host, main, "거름망");
        // Gender and age come from what the quick sign-up assigned, so the opposite gender and the
        // age bounds are computed rather than fixed.
        boolean man = "MAN".equals(CMemberFileStory.getInstance().getGender());
        int age = CResultDate.getAsiaAge(CMemberFileStory.getInstance().getAgeDate());
        int all = R.id.dialog_search_gender_all_button;

        // Filtering to the other gender hides the member's story, and the search bar's gender
        // label shows the chosen side.
        filter(host, main, man ? R.id.dialog_search_gender_female_button : R.id.dialog_search_gender_man_button, R.id.dialog_search_age_range_bar, 15, 70);
        assertEquals(man ? "여자" : "남자", ((TextView) main.findViewById(R.id.view_search_edit_gender_text_view)).getText().toString());
        assertFalse(feed(main).contains("거름망"));
        // An age range starting one year above the member's own age drops the story, while the
        // range from age to age keeps it.
        filter(host, main, all, R.id.dialog_search_age_range_bar, age + 1, 70);
        assertFalse(feed(main).contains("거름망"));
        filter(host, main, all, R.id.dialog_search_age_range_bar, age, age);
        assertTrue(host.waitFor(() -> feed(main).contains("거름망")));
        // The story was posted by this same member from the same spot, so a band starting at 10 km
        // drops it and a band starting at 0 brings it back.
        filter(host, main, all, R.id.dialog_search_location_range_bar, 10, 100);
        assertEquals("10Km ~ 100Km", ((TextView) main.findViewById(R.id.view_search_edit_distance_text_view)).getText().toString());
        assertFalse(feed(main).contains("거름망"));
        filter(host, main, all, R.id.dialog_search_location_range_bar, 0, 100);
        assertTrue(host.waitFor(() -> feed(main).contains("거름망")));
        // A time range beginning at 1 excludes a story posted moments ago.
        filter(host, main, all, R.id.dialog_search_time_range_bar, 1, 90);
        assertFalse(feed(main).contains("거름망"));
    }
}
