/*
 * Tests the profile editor, opened through the member fragment tests' helpers. It covers the photo
 * slots, a nickname change with its duplicate check and point purchase, and the gender, age and
 * greeting. It then checks how the profile and a reloaded profile show these changes.
 * CMemberFragmentTest.endAll runs after every test. changeGender is public for other tests. It and
 * changeGenderOn read the gender from the member store to choose the opposite button. photoMenu
 * taps a slot's dialog entry and then runs the main loop. data and text read results back from
 * screens.
 */
package com.quadelia.core.Activity.User.Edit;

import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.SLOTS;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.addPhoto;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.newMember;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.openEdit;
import static com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Main.Page_02.CMemberFragmentTest;
import com.quadelia.core.Activity.Photo.CPhotoInfoActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Apapter.UserInfo.CUserInfoAdapter;
import com.quadelia.core.HttpConnect.InApp.Result.CInAppResultConnect;
import com.quadelia.core.InAppRequest.CBillingManager;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CUserEditActivityTest {

    @After
    public void end() {
        CMemberFragmentTest.endAll();
    }

    @Test
    public void photosNicknameGenderAgeAndGreetingAreChangedAndKept() throws Exception {
        AppHost host = AppHost.start();
        CMainActivity main = newMember(host);
        // The starting gender is kept so the final gender check can expect the opposite label.
        String gender = CMemberFileStory.getInstance().getGender();
        CUserEditActivity edit = openEdit(host, main);

        // Three photos; the second becomes the main one, the first is replaced, the third deleted.
        for (int i = 0; i < 3; i++) addPhoto(host, edit, i);
        // Slot 1 is made the main photo before slot 0 is replaced and slot 2 deleted, leaving two
        // photos.
        photoMenu(host, edit, 1, "대표사진");
        photoMenu(host, edit, 0, "수정");
        photoMenu(host, edit, 2, "삭제");

        // Nickname: taken, then free but short of points, then bought after charging.
        host.tap(edit.findViewById(R.id.activity_user_edit_nick_name_change_button));
        // The dialog's decor view is held on to because the same nickname dialog is used again
        // after the shop round trip.
        View nickDialog = host.dialog().getWindow().getDecorView();
        EditText field = nickDialog.findViewById(R.id.dialog_nick_name_edit_text);
        // A name expected to be taken already, answered by a toast after the check.
        field.setText("바다");
        host.tap(nickDialog.findViewById(R.id.dialog_nick_name_check_button));
        assertTrue(host.waitFor(() -> "\uc774\ubbf8 \uc874\uc7ac\ud55c \ub2c9\ub124\uc784 \uc785\ub2c8\ub2e4.".equals(ShadowToast.getTextOfLatestToast())));
        // A name built from the first 8 characters of the device id, which the check must accept.
        String nick = "n" + host.deviceId.substring(0, 8);
        field.setText(nick);
        host.tap(nickDialog.findViewById(R.id.dialog_nick_name_check_button));
        assertTrue(host.waitFor(() -> "\uc0ac\uc6a9 \uac00\ub2a5\ud55c \ub2c9\ub124\uc784 \uc785\ub2c8\ub2e4.".equals(ShadowToast.getTextOfLatestToast())));
        // Confirming the checked name opens a buy dialog, and the notice after it leads to the
        // shop because a new member has too few points.
        host.tap(nickDialog.findViewById(R.id.dialog_nick_name_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_buy_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));
        CInAppActivity shop = host.waitForActivity(CInAppActivity.class);
        // The store confirms a 500-point purchase and the app reports it as after any purchase.
        CInAppResultConnect.create(CBillingManager.create(shop, shop))
                .requestInAppItem(shop.getString(R.string.app_type), CMemberFileStory.getInstance().getUserID(), "GPA." + host.deviceId, "{}", "", "point_500");
        // Once the purchase is reported, the shop's point text must read 500.
        assertTrue(host.waitFor(() -> "500".equals(text(shop, R.id.activity_inapp_point_text_view))));
        shop.finish();
        host.waitFor(() -> host.top() == edit);
        // The nickname dialog is still open, so confirming again buys the name. The editor shows
        // it, and the points fall from 500 to 300, a cost of 200.
        host.tap(nickDialog.findViewById(R.id.dialog_nick_name_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_buy_confirm_button));
        assertTrue(host.waitFor(() -> nick.equals(text(edit, R.id.activity_user_edit_nick_name_text_view))));
        assertEquals(300, CMemberFileStory.getInstance().getPoint());

        changeGenderOn(host, edit);
        host.tap(edit.findViewById(R.id.activity_user_edit_age_change_button));
        // The age dialog is worked by its visible label text rather than by an id.
        tapText(host, host.dialog().getWindow().getDecorView(), "20 세");
        assertTrue(host.waitFor(() -> "20세".equals(text(edit, R.id.activity_user_edit_age_text_view))));
        host.tap(edit.findViewById(R.id.activity_user_edit_message_change_button));
        ((EditText) host.dialog().findViewById(R.id.dialog_message_edit_text)).setText("주말에 등산 가요");
        host.tap(host.dialog().findViewById(R.id.dialog_message_confirm_button));
        assertTrue(host.waitFor(() -> "주말에 등산 가요".equals(text(edit, R.id.activity_user_edit_message_text_view))));
        // The gender is checked again after the age and greeting edits, to show that they left it
        // as changed.
        assertEquals(gender.equals("MAN") ? "여자" : "남자", text(edit, R.id.activity_user_edit_gender_text_view));

        // The profile shows the edits; reopened from the server it shows the same, main photo 2 of 2.
        edit.finish();
        // Closing the editor uncovers the profile, whose adapter data is kept as the local copy of
        // the edits.
        CUserInfoActivity shown = host.waitForActivity(CUserInfoActivity.class);
        JsonObject local = data(shown);
        shown.finish();
        host.waitForActivity(CMainActivity.class);
        // The drawer loads its photo from the member store, which now names the new main photo.
        assertEquals(local.get("t_image_path").getAsString(), CMemberFileStory.getInstance().getThumbnailImageURL());
        host.tap(main.findViewById(R.id.view_setting_01_button));
        CUserInfoActivity reopened = host.waitForActivity(CUserInfoActivity.class);
        // The reopened profile must be a new activity with loaded data. Each listed key is
        // compared with the local copy, and a failure names the key.
        assertTrue(host.waitFor(() -> reopened != shown && data(reopened) != null));
        for (String key : new String[]{"nick_name", "gender", "age", "message", "o_image_path", "o_image_list", "t_image_list"})
            assertEquals(key, local.get(key), data(reopened).get(key));
        host.tap(reopened.findViewById(R.id.cell_user_info_photo_title_image_view));
        // Tapping the title photo opens the viewer at the main photo, which is the second of two.
        assertEquals("2 / 2", text(host.waitForActivity(CPhotoInfoActivity.class), R.id.main_tool_bar_text_view));
    }

    @Test
    public void aPictureWithoutAFaceIsRefusedAndTheOnlyPhotoIsNotDeleted() throws Exception {
        AppHost host = AppHost.start();
        CUserEditActivity edit = openEdit(host, newMember(host));
        // With photoWithFace false, the host's picked picture has no face. After the refusal toast
        // and 500 ms more, the slot must still hold the empty icon resource.
        host.photoWithFace = false;
        host.tap(edit.findViewById(SLOTS[0]));
        assertTrue(host.waitFor(() -> "얼굴이 나와야 합니다.".equals(ShadowToast.getTextOfLatestToast())));
        host.run(500);
        assertEquals(R.drawable.image_icon_none_small, shadowOf(((ImageView) edit.findViewById(SLOTS[0])).getDrawable()).getCreatedFromResId());

        host.photoWithFace = true;
        addPhoto(host, edit, 0);
        // With a single photo, deleting it is refused with a toast, because a main photo must
        // remain.
        photoMenu(host, edit, 0, "삭제");
        assertEquals("대표 이미지는 있어야 합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNicknameMustBeNewCheckedAndLeftAsChecked() throws Exception {
        AppHost host = AppHost.start();
        CUserEditActivity edit = openEdit(host, newMember(host));
        host.tap(edit.findViewById(R.id.activity_user_edit_nick_name_change_button));
        View dialog = host.dialog().getWindow().getDecorView();
        EditText field = dialog.findViewById(R.id.dialog_nick_name_edit_text);
        // Checking with the name unchanged is refused at once, so the toast is read without
        // waiting.
        host.tap(dialog.findViewById(R.id.dialog_nick_name_check_button));
        assertEquals("\ubcc0\uacbd\ub41c \ub0b4\uc6a9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.", ShadowToast.getTextOfLatestToast());
        String nick = "m" + host.deviceId.substring(0, 8);
        field.setText(nick);
        // Confirming before any check is refused. The check that follows passes for the new name.
        host.tap(dialog.findViewById(R.id.dialog_nick_name_confirm_button));
        assertEquals("\ub2c9\ub124\uc784 \uc911\ubcf5 \ud655\uc778\uc744 \uc548\ud588\uc2b5\ub2c8\ub2e4.", ShadowToast.getTextOfLatestToast());
        host.tap(dialog.findViewById(R.id.dialog_nick_name_check_button));
        assertTrue(host.waitFor(() -> "\uc0ac\uc6a9 \uac00\ub2a5\ud55c \ub2c9\ub124\uc784 \uc785\ub2c8\ub2e4.".equals(ShadowToast.getTextOfLatestToast())));
        // Editing the text after a passed check makes confirm refuse again.
        field.setText(nick + "x");
        host.tap(dialog.findViewById(R.id.dialog_nick_name_confirm_button));
        assertEquals("\uc911\ubcf5 \ud655\uc778 \ud6c4 \ub2c9\ub124\uc784\uc744 \ubcc0\uacbd \ud558\uc2dc\uba74 \uc548\ub429\ub2c8\ub2e4.", ShadowToast.getTextOfLatestToast());
        // A one-letter name is refused as well. The dialog in front must still be the same one, so
        // no refusal closed it.
        field.setText("a");
        host.tap(dialog.findViewById(R.id.dialog_nick_name_confirm_button));
        assertEquals("\ucd5c\uc18c 2\uc790 \ub610\ub294 12\uc790 \uc774\ud558\ub85c \uc785\ub825\ud558\uc138\uc694.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.dialog().getWindow().getDecorView() == dialog);
    }

    /** Opens the profile editor, switches to the other gender and goes back to the main screen. */
    public static void changeGender(AppHost host, CMainActivity main) {
        // The editor is opened above the profile screen, so both are closed in turn before main is
        // on top again.
        CUserEditActivity edit = openEdit(host, main);
        changeGenderOn(host, edit);
        edit.finish();
        host.waitForActivity(CUserInfoActivity.class).finish();
        host.waitForActivity(CMainActivity.class);
    }

    static void changeGenderOn(AppHost host, CUserEditActivity edit) {
        // The gender is read before the change, so the opposite button is tapped and the opposite
        // label expected.
        boolean man = "MAN".equals(CMemberFileStory.getInstance().getGender());
        host.tap(edit.findViewById(R.id.activity_user_edit_gender_change_button));
        host.tap(host.dialog().findViewById(man ? R.id.dialog_gender_female_button : R.id.dialog_gender_man_button));
        host.tap(host.dialog().findViewById(R.id.dialog_gender_confirm_button));
        assertTrue(host.waitFor(() -> (man ? "여자" : "남자").equals(text(edit, R.id.activity_user_edit_gender_text_view))));
    }

    /** A filled slot's menu item, then the time its request (and any crop) takes. */
    static void photoMenu(AppHost host, CUserEditActivity edit, int slot, String item) {
        host.tap(edit.findViewById(SLOTS[slot]));
        tapText(host, host.dialog().getWindow().getDecorView(), item);
        // Runs the main loop 700 ms first and only then waits for the editor to be on top again.
        host.run(700);
        host.waitFor(() -> host.top() == edit);
    }

    static JsonObject data(CUserInfoActivity info) {
        // The profile adapter's user data, which is null until loaded; the reopened profile check
        // waits on that.
        return ((CUserInfoAdapter) ((RecyclerView) info.findViewById(R.id.activity_user_info_list_view)).getAdapter()).getUserData();
    }

    static String text(Activity a, int id) {
        // Reads an activity's TextView by id; any other kind of view fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
