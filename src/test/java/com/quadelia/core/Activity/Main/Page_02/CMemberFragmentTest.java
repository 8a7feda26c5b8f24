/*
 * Exercises the member tab of the main screen with two devices. One AppHost creates a member and
 * signs out; a second host, started with launchApp, signs up another member, who finds the first
 * through the search dialog. newMember registers each host in HOSTS so the @After hook can finish
 * its activities. filter and findMember drive the dialog, rows and indexOf read the adapter's JSON
 * rows, and tapText clicks a visible label the way a user would. Photos, story, like, follow and
 * visit count are checked live and again after reopening the profile.
 */
package com.quadelia.core.Activity.Main.Page_02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Photo.CPhotoInfoActivity;
import com.quadelia.core.Activity.Story.Info.CStoryInfoActivityTest;
import com.quadelia.core.Activity.User.Edit.CUserEditActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CMemberFragmentTest {
    /**
     * Static so the static helpers can register hosts; endAll empties it after every test.
     */
    private static final List<AppHost> HOSTS = new ArrayList<>();

    @After
    public void end() {
        endAll();
    }

    /** Ends every activity the test's hosts started, so none of them runs on into the next test. */
    public static void endAll() {
        // For each host, finishes the top activity and runs the host briefly. The loop is capped
        // at 30 rounds per host, so it ends even if activities keep appearing.
        for (AppHost h : HOSTS) for (int i = 0; i < 30 && h.top() != null; i++) {
            h.top().finish();
            h.run(60);
        }
        // Clearing the list keeps one test's hosts out of the next test's cleanup.
        HOSTS.clear();
    }

    @Test
    public void aFilteredMemberOpensWithPhotosStoryLikeAndFollow() throws Exception {
        // Member A: two photos and a story.
        AppHost a = AppHost.start();
        CMainActivity mainA = newMember(a);
        // A's position is set right after sign-up. B later stands at 38.2100, 128.5950, about 0.4
        // km away, well inside the 20 km filter.
        a.giveLocation(38.2070, 128.5918);
        // Captured while A is the signed-in member, because B's search needs them after A has
        // logged out.
        String nick = CMemberFileStory.getInstance().getNickName(), gender = CMemberFileStory.getInstance().getGender();
        CUserEditActivity edit = openEdit(a, mainA);
        // Two photos fill slots 0 and 1, so B's photo viewer later reports "2 / 2".
        addPhoto(a, edit, 0);
        addPhoto(a, edit, 1);
        // Closing the editor returns to A's profile, which is closed too before waiting for the
        // main screen.
        edit.finish();
        a.waitForActivity(CUserInfoActivity.class).finish();
        a.waitForActivity(CMainActivity.class);
        // Writes a story in the "지금전화해" category, found by its label in the category dialog, and
        // confirms it through the notice dialog; the success toast marks the post as done.
        a.tap(mainA.findViewById(R.id.fragment_home_register_button));
        a.tap(a.top().findViewById(R.id.activity_story_edit_category_layout));
        tapText(a, a.dialog().getWindow().getDecorView(), "지금전화해");
        ((EditText) a.top().findViewById(R.id.activity_story_edit_content_edit_text)).setText("오늘 산책했어요");
        a.tap(a.top().findViewById(R.id.activity_story_edit_confirm_button));
        a.tap(a.dialog().findViewById(R.id.dialog_notice_confirm_button));
        assertTrue(a.waitFor(() -> "등록 완료 했습니다.".equals(ShadowToast.getTextOfLatestToast())));
        // A logs out so the next host can sign up a different member.
        logout(a, mainA);

        // Member B, on another device (this process already holds the permissions), finds A with
        // the filter: A's gender, within 20 km.
        AppHost host = AppHost.launchApp();
        CMainActivity main = newMember(host);
        host.giveLocation(38.2100, 128.5950);
        // Filters for A's gender within 20 km at all ages and opens A's row; every listed row must
        // match that gender and lie within 20 km.
        CUserInfoActivity info = findMember(host, main, genderButton(gender), 20, nick);
        for (Object row : rows(main)) {
            assertEquals(gender, ((JsonObject) row).get("gender").getAsString());
            assertTrue(((JsonObject) row).get("distance").getAsFloat() <= 20);
        }
        RecyclerView cells = info.findViewById(R.id.activity_user_info_list_view);
        // A's story is the list's second cell; scrolling inside the wait keeps retrying until it
        // has loaded and been bound.
        assertTrue(host.waitFor(() -> { cells.scrollToPosition(1); return AppHost.texts(cells).contains("오늘 산책했어요"); }));
        cells.scrollToPosition(0);
        host.run(300);
        // Back at the top, the first cell is the profile card.
        assertEquals(cells.getWidth(), cells.getChildAt(0).getWidth()); // the profile card spans the list
        // The toolbar title begins with the nickname followed by " | ".
        assertTrue(((TextView) info.findViewById(R.id.main_tool_bar_text_view)).getText().toString().startsWith(nick + " | "));
        // Tapping the second photo opens the viewer on it, at position 2 of 2.
        host.tap(info.findViewById(R.id.cell_user_info_photo_02_image_view));
        CPhotoInfoActivity photos = host.waitForActivity(CPhotoInfoActivity.class);
        assertEquals("2 / 2", ((TextView) photos.findViewById(R.id.main_tool_bar_text_view)).getText().toString());
        photos.finish();
        host.waitForActivity(CUserInfoActivity.class);

        // Like and follow each answer with a toast; the like count becomes 1 and the follow label
        // flips to the unfollow text.
        host.tap(info.findViewById(R.id.cell_user_info_like_button));
        assertTrue(host.waitFor(() -> "'좋아요' 하셨습니다.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", ((TextView) info.findViewById(R.id.cell_user_info_like_text_view)).getText().toString());
        host.tap(info.findViewById(R.id.cell_user_info_follow_button));
        assertTrue(host.waitFor(() -> "'팔로우' 하셨습니다.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("팔로우해제", ((TextView) info.findViewById(R.id.cell_user_info_follow_text_view)).getText().toString());

        // What the server kept shows on reopening: liked, followed, one visit.
        info.finish();
        // Reopening from the member list creates a new profile activity. Waiting for again != info
        // keeps the old instance's views from satisfying the check.
        host.waitForActivity(CMainActivity.class);
        tapText(host, main.findViewById(R.id.fragment_member_list_view), nick);
        CUserInfoActivity again = host.waitForActivity(CUserInfoActivity.class);
        assertTrue(host.waitFor(() -> again != info && "팔로우해제".equals(((TextView) again.findViewById(R.id.cell_user_info_follow_text_view)).getText().toString())));
        assertTrue(again.findViewById(R.id.cell_user_info_like_button).isSelected());
        assertEquals("1", ((TextView) again.findViewById(R.id.cell_user_info_join_text_view)).getText().toString());
    }

    @Test
    public void theAgeFilterKeepsTheMembersWhoseRowShowsThatAge() throws Exception {
        // A is created and signed out at this spot; a[1] is its gender and a[2] its age date,
        // which getAsiaAge turns into the age a row displays.
        String[] a = memberAt(35.5384, 129.3114);
        int shown = CResultDate.getAsiaAge(a[2]);
        AppHost host = AppHost.launchApp();
        CMainActivity main = newMember(host);
        host.giveLocation(35.5384, 129.3114);
        // Filtering to A's gender within 5 km, with both age thumbs on that single age, must still
        // list A.
        filter(host, main, genderButton(a[1]), 5, shown, shown);
        assertTrue(host.waitFor(() -> indexOf(rows(main), a[0]) >= 0));
        // Every row's "age", converted the same way, equals the chosen age, so the filter matches
        // the age the rows display.
        for (Object row : rows(main)) assertEquals(shown, CResultDate.getAsiaAge(((JsonObject) row).get("age").getAsString()));
    }

    /** A new member on a device of its own at that place, signed out again: {nick, gender, age, user id, device id}. */
    public static String[] memberAt(double latitude, double longitude) throws Exception {
        AppHost a = AppHost.start();
        CMainActivity main = newMember(a);
        a.giveLocation(latitude, longitude);
        // The host runs 500 after the location is set, before the member's details are copied out
        // of CMemberFileStory and the member logs out.
        a.run(500);
        CMemberFileStory m = CMemberFileStory.getInstance();
        String[] member = {m.getNickName(), m.getGender(), m.getAgeDate(), m.getUserID(), a.deviceId};
        logout(a, main);
        return member;
    }

    public static int genderButton(String gender) {
        // Any gender other than "MAN" maps to the female button.
        return gender.equals("MAN") ? R.id.dialog_search_gender_man_button : R.id.dialog_search_gender_female_button;
    }

    /** A new member through the sign-in screen's quick account (logo tapped six times, then sign up). */
    public static CMainActivity newMember(AppHost host) {
        // Registering the host here is what lets endAll finish its activities after the test.
        HOSTS.add(host);
        return CStoryInfoActivityTest.newMember(host);
    }

    /** Tab 2's filter: gender, distance from here up to km, age range as the rows show it. */
    public static void filter(AppHost host, CMainActivity main, int genderButton, int km, int minAge, int maxAge) {
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // Tab index 1 has just been selected; tapping its search bar opens the filter dialog,
        // whose views are searched from the window's decor view.
        host.tap(main.findViewById(R.id.fragment_member_search_edit_view));
        View dialog = host.dialog().getWindow().getDecorView();
        host.tap(dialog.findViewById(genderButton));
        ((MultiSlider) dialog.findViewById(R.id.dialog_search_location_range_bar)).getThumb(1).setValue(km);
        ((MultiSlider) dialog.findViewById(R.id.dialog_search_age_range_bar)).getThumb(0).setValue(minAge);
        ((MultiSlider) dialog.findViewById(R.id.dialog_search_age_range_bar)).getThumb(1).setValue(maxAge);
        // Only the distance slider's upper thumb is moved, so its lower bound stays as the dialog
        // had it. Nothing waits after confirming; callers wait for the rows they expect.
        host.tap(dialog.findViewById(R.id.dialog_search_confirm_button));
    }

    /** Filters tab 2 as above (all ages), then opens the member with that nickname. */
    public static CUserInfoActivity findMember(AppHost host, CMainActivity main, int genderButton, int km, String nick) {
        // 15 to 70 serves as the all-ages range.
        filter(host, main, genderButton, km, 15, 70);
        return open(host, main, nick);
    }

    /** Waits for the member's row in tab 2, scrolls to it and taps it. */
    public static CUserInfoActivity open(AppHost host, CMainActivity main, String nick) {
        // The wait covers the filtered reload. The row is then scrolled into place and given
        // run(200) to lay out, because tapText searches only views that exist and are visible.
        assertTrue(host.waitFor(() -> indexOf(rows(main), nick) >= 0));
        RecyclerView list = main.findViewById(R.id.fragment_member_list_view);
        list.scrollToPosition(indexOf(rows(main), nick));
        host.run(200);
        tapText(host, list, nick);
        return host.waitForActivity(CUserInfoActivity.class);
    }

    /** The rows the member tab lists. */
    public static List<?> rows(CMainActivity main) {
        // The adapter's backing list: the JsonObject rows the tab holds, including those off
        // screen.
        return ((CBaseAdapter<?>) ((RecyclerView) main.findViewById(R.id.fragment_member_list_view)).getAdapter()).getList();
    }

    public static int indexOf(List<?> rows, String nick) {
        // Matches on the row's "nick_name" and returns the first index; -1 means the nickname is
        // not listed.
        for (int i = 0; i < rows.size(); i++) if (nick.equals(((JsonObject) rows.get(i)).get("nick_name").getAsString())) return i;
        return -1;
    }

    /** Drawer, "my profile", then the profile's menu button. */
    public static CUserEditActivity openEdit(AppHost host, CMainActivity main) {
        host.tap(main.findViewById(R.id.main_menu_image_button));
        host.tap(main.findViewById(R.id.view_setting_01_button));
        CUserInfoActivity info = host.waitForActivity(CUserInfoActivity.class);
        // waitFor's result is not asserted here, so the menu tap goes ahead even if the chat
        // button never becomes GONE.
        host.waitFor(() -> info.findViewById(R.id.activity_user_info_chat_button).getVisibility() == View.GONE);
        host.tap(info.findViewById(R.id.activity_user_info_menu_button));
        return host.waitForActivity(CUserEditActivity.class);
    }

    /**
     * Maps slot index to photo view id for slots 0 to 3; addPhoto indexes it directly.
     */
    public static final int[] SLOTS = {R.id.activity_user_edit_photo_01_image_view, R.id.activity_user_edit_photo_02_image_view,
            R.id.activity_user_edit_photo_03_image_view, R.id.activity_user_edit_photo_04_image_view};

    /** Taps an empty photo slot; the host picks a picture with a face and crops it. */
    public static void addPhoto(AppHost host, CUserEditActivity edit, int slot) {
        ImageView view = edit.findViewById(SLOTS[slot]);
        host.tap(view);
        // Done once the slot shows something other than the empty-slot placeholder drawable, or no
        // drawable at all.
        assertTrue(host.waitFor(() -> view.getDrawable() == null || shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.image_icon_none_small));
    }

    public static void logout(AppHost host, CMainActivity main) {
        // Drawer, view_setting_12_button, notice confirm, then a wait for the sign-in screen, so
        // the next sign-up starts from there.
        host.tap(main.findViewById(R.id.main_menu_image_button));
        host.tap(main.findViewById(R.id.view_setting_12_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        host.waitForActivity(CSignInActivity.class);
    }

    /** Taps the shown text as a user would: its clickable row or button. */
    public static void tapText(AppHost host, View root, String text) {
        // The text must be visible somewhere under root. Starting from the label, the loop climbs
        // to the first clickable ancestor, such as the row or button holding it.
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        host.tap(v);
    }

    static View find(View v, String text) {
        // Depth-first in child order. A view that is not VISIBLE hides its whole subtree, and the
        // first TextView whose full text equals text is returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
