/*
 * Robolectric test of the inquiry form. It joins an offer so that the offer appears in the contact
 * screen's app spinner, selects it, and sends. The first send, with empty content, must be refused
 * with a toast asking for content. The second, with text, must close the screen with a received
 * toast.
 */
package com.eltetec.offerwall.ui.contact;

import static com.eltetec.offerwall.EltetecRow.next;
import static com.eltetec.offerwall.EltetecRow.tapRow;
import static com.eltetec.offerwall.EltetecRow.view;
import static com.eltetec.offerwall.EltetecRow.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.eltetec.offerwall.EltetecRow;
import com.eltetec.offerwall.ui.EltetecOfferwallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactJobTest {

    @Test
    public void anInquiryAboutAJoinedOfferIsSent() throws Exception {
        EltetecRow.open(true);
        EltetecOfferwallActivity wall = next(EltetecOfferwallActivity.class).get();
        ListView list = view(wall, "listview_eltetec_offerwall");
        waitFor(() -> list.getChildCount() > 3);
        tapRow(list, "단어 퀴즈");
        // Waits until the join has opened the offer in a browser.
        EltetecRow.opened();
        view(wall, "layout_eltetec_footer_question").performClick();
        EltetecContactActivity contact = next(EltetecContactActivity.class).get();
        Spinner apps = view(contact, "spinner_eltetec_contact_app");
        waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getCount() > 0);
        // Selects the spinner item whose text matches. The assert below fails if no item does.
        for (int i = 0; i < apps.getCount(); i++) {
            if ("단어 퀴즈".equals(String.valueOf(apps.getItemAtPosition(i)))) {
                apps.setSelection(i);
            }
        }
        assertEquals("단어 퀴즈", String.valueOf(apps.getSelectedItem()));

        view(contact, "text_eltetec_contact_send").performClick();
        // An empty content field must not close the screen; it only shows this toast.
        waitFor(() -> "문의 내용을 입력해 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) view(contact, "edit_eltetec_contact_content")).setText("설치했는데 적립되지 않았어요.");
        view(contact, "text_eltetec_contact_send").performClick();
        waitFor(contact::isFinishing);
        assertEquals("문의가 접수되었습니다.", ShadowToast.getTextOfLatestToast());
    }
}
