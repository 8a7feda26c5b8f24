/*
 * Drives the inquiry screen end to end under Robolectric through AppHost, which starts the app,
 * taps views, answers pickers and dialogs and waits for asynchronous work. Each test first calls
 * open to create a fresh member and reach the inquiry screen from the main drawer. It then fills
 * the write page with type and the category dialog, submits, and checks the toasts, the pager's
 * move to the list page and the newly listed row. The validation toasts for a missing category,
 * title or content are checked before a submission goes through.
 */
package com.quadelia.core.Activity.Inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.SignIn.CSignInActivity;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CInquiryActivityTest {

    @Test
    public void aNewMemberWritesAnInquiryWithAPhotoAndSeesItWaiting() throws Exception {
        AppHost host = AppHost.start();
        String title = "포인트 환불";
        CInquiryActivity inquiry = open(host);

        // Index 2 of the category dialog is the entry the list later shows as "[문의]" in the row's
        // heading.
        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_category_button));
        host.pick(host.dialog().findViewById(R.id.dialog_vertical_list_view), 2);
        type(inquiry, R.id.fragment_inquiry_write_content_edit_text, "포인트가 들어오지 않았습니다.");
        // Category and content are set but the title is still empty, so confirming raises the
        // title toast.
        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_confirm_button));
        assertEquals("제목을 입력하세요.", ShadowToast.getTextOfLatestToast());
        type(inquiry, R.id.fragment_inquiry_write_title_edit_text, title);
        // A single space counts as no content: with the title now filled, confirm is refused with
        // the content toast.
        type(inquiry, R.id.fragment_inquiry_write_content_edit_text, " ");
        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_confirm_button));
        assertEquals("내용을 입력하세요.", ShadowToast.getTextOfLatestToast());
        type(inquiry, R.id.fragment_inquiry_write_content_edit_text, "포인트가 들어오지 않았습니다.");
        // The edit button opens a picture picker that AppHost answers; the wait holds until the
        // inquiry screen is back on top with the attached photo's preview shown.
        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_edit_button));
        assertTrue(host.waitFor(() -> host.top() == inquiry && inquiry.findViewById(R.id.fragment_inquiry_write_sender_image_view).isShown()));
        // Confirming brings up a notice dialog, and its confirm button is tapped to go through
        // with the submission.
        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));

        // The list page's RecyclerView lives in the same activity, so it is read without
        // navigating; the wait covers the round trip until the new title appears.
        RecyclerView list = inquiry.findViewById(R.id.fragment_inquiry_list_list_view);
        assertTrue(host.waitFor(() -> AppHost.texts(list).contains(title)));
        assertEquals("문의 등록 완료", ShadowToast.getTextOfLatestToast());
        // After a successful submission the pager is on page 1, the list. The newest inquiry is
        // its first child, and that child's cell_inquiry_wait_content_image_view is visible
        // because a photo went with it.
        assertEquals(1, ((ViewPager) inquiry.findViewById(R.id.activity_inquiry_view_pager)).getCurrentItem());
        assertTrue(AppHost.texts(list.getChildAt(0)).containsAll(List.of("Q [문의]", title, "포인트가 들어오지 않았습니다.")));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cell_inquiry_wait_content_image_view).getVisibility());
        // The write form has been reset, so the title field is empty again.
        assertEquals("", ((EditText) inquiry.findViewById(R.id.fragment_inquiry_write_title_edit_text)).getText().toString());
    }

    @Test
    public void aCategoryIsRequiredAndADeletedPhotoIsNotSent() throws Exception {
        AppHost host = AppHost.start();
        CInquiryActivity inquiry = open(host);
        // Title and content are filled but no category is chosen, so confirm stops at the category
        // toast.
        type(inquiry, R.id.fragment_inquiry_write_title_edit_text, "사진 없이");
        type(inquiry, R.id.fragment_inquiry_write_content_edit_text, "사진을 지웠습니다.");
        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_confirm_button));
        assertEquals("문의 카테고리를 선택하세요.", ShadowToast.getTextOfLatestToast());

        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_category_button));
        // Category index 0 is the one the list shows as "[계정]".
        host.pick(host.dialog().findViewById(R.id.dialog_vertical_list_view), 0);
        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_edit_button));
        assertTrue(host.waitFor(() -> host.top() == inquiry && inquiry.findViewById(R.id.fragment_inquiry_write_sender_image_delete_button).isShown()));
        // The preview's delete button drops the attached picture before confirming, so the sent
        // inquiry carries none.
        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_sender_image_delete_button));
        host.tap(inquiry.findViewById(R.id.fragment_inquiry_write_confirm_button));
        host.tap(host.dialog().findViewById(R.id.dialog_notice_confirm_button));

        RecyclerView list = inquiry.findViewById(R.id.fragment_inquiry_list_list_view);
        assertTrue(host.waitFor(() -> AppHost.texts(list).contains("Q [계정]")));
        // With the photo removed, the row's image icon is GONE, where the first test saw it
        // VISIBLE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cell_inquiry_wait_content_image_view).getVisibility());
    }

    /** A new member (the sign-in screen's quick sign-up: logo tapped six times) opens the drawer's contact support. */
    static CInquiryActivity open(AppHost host) {
        // A fresh AppHost is expected to settle on the sign-in screen, which the quick sign-up
        // starts from.
        CSignInActivity signIn = host.waitForActivity(CSignInActivity.class);
        for (int i = 0; i < 6; i++) host.tap(signIn.findViewById(R.id.sign_in_auto_login_image_view));
        host.tap(signIn.findViewById(R.id.sign_in_sign_up_button));
        CMainActivity main = host.waitForActivity(CMainActivity.class);
        // The drawer's view_setting_07_button entry leads to the inquiry screen, whose instance is
        // returned once it has started.
        host.tap(main.findViewById(R.id.main_menu_image_button));
        host.tap(main.findViewById(R.id.view_setting_07_button));
        return host.waitForActivity(CInquiryActivity.class);
    }

    /**
     * Replaces the field's whole text rather than appending, so the tests can correct the content
     * field by calling it again on the same id.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
