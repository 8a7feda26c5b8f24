/*
 * Robolectric test of the point balance on the ELTETEC offerwall. point asks EltetecOfferwall for
 * the balance (use 0) or to spend use points. It then polls until the shared listener writes
 * either the point count or "code message" into result[0], so a use of 0 never spends. The test
 * completes one offer and expects the balance to grow by its 150 points. It then checks an
 * overspend error, a 100-point spend, and the offer's line in the contact screen's history.
 */
package com.eltetec.offerwall;

import static com.eltetec.offerwall.EltetecRow.next;
import static com.eltetec.offerwall.EltetecRow.tapRow;
import static com.eltetec.offerwall.EltetecRow.view;
import static com.eltetec.offerwall.EltetecRow.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetec.offerwall.ui.EltetecOfferwallActivity;
import com.eltetec.offerwall.ui.contact.EltetecContactActivity;
import com.eltetec.offerwall.utils.loader.EltetecOfferwallPointListener;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.InApp.CInAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PointJobTest {
    /**
     * Holds the latest reply for point to return: the point count, or the error code and message.
     */
    final String[] result = {null};
    final EltetecOfferwallPointListener listener = new EltetecOfferwallPointListener() {
        @Override
        public void onPoint(int point) {
            result[0] = String.valueOf(point);
        }

        @Override
        public void onError(int code, String message) {
            result[0] = code + " " + message;
        }
    };

    String point(Context context, int use) throws Exception {
        // Cleared first so that waitFor waits for this call's reply, not the previous one.
        result[0] = null;
        if (use == 0) {
            EltetecOfferwall.getInstance().getPoint(context, listener);
        } else {
            EltetecOfferwall.getInstance().usePoint(context, use, listener);
        }
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void aCompletedOfferAddsItsPointsAndItsHistoryLine() throws Exception {
        CInAppActivity inApp = EltetecRow.open(true);
        ActivityController<EltetecOfferwallActivity> wall = next(EltetecOfferwallActivity.class);
        ListView list = view(wall.get(), "listview_eltetec_offerwall");
        waitFor(() -> list.getChildCount() > 3);
        int before = Integer.parseInt(point(inApp, 0));

        tapRow(list, "하루 가계부");
        // Confirming the dialog opens the offer in a browser, and opened waits for that intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EltetecRow.opened();
        // The wall is paused and resumed, as on returning from the browser, so that it refreshes
        // its lists.
        wall.pause().resume();
        view(wall.get(), "text_eltetec_tab2").performClick();
        waitFor(() -> AppHost.texts(list).contains("하루 가계부"));
        // Tapping the joined offer on the second tab completes it, and the list's balance rises by
        // 150.
        tapRow(list, "하루 가계부");
        waitFor(() -> AppHost.texts(list).contains(String.valueOf(before + 150)));

        assertEquals(String.valueOf(before + 150), point(inApp, 0));
        // Spending before + 151 against a balance of before + 150 fails, with code 41 and a
        // message that points are short.
        assertEquals("41 포인트가 부족합니다.", point(inApp, before + 151));
        // A 100-point spend succeeds and reports the remaining balance: before + 150 − 100 =
        // before + 50.
        assertEquals(String.valueOf(before + 50), point(inApp, 100));
        view(wall.get(), "layout_eltetec_footer_question").performClick();
        TextView history = view(next(EltetecContactActivity.class).get(), "text_eltetec_contact_history");
        // The history line shows the offer name, two spaces and +150.
        waitFor(() -> history.getText().toString().contains("하루 가계부  +150"));
    }
}
