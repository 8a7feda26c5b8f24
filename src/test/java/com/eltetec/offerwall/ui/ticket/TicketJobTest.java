/*
 * Walks the ticket offerwall through its terms screen to a credited reward under Robolectric. The
 * test agrees to the terms, waits for the list to show the "오늘의 운세" row, and taps it once to open
 * its landing address. It then pauses and resumes the list screen so the list is rebuilt, and taps
 * the row again. It expects an 80-point toast and a history line. Last, it starts the ticket
 * offerwall a second time and expects the main list screen next.
 */
package com.eltetec.offerwall.ui.ticket;

import static com.eltetec.offerwall.EltetecRow.next;
import static com.eltetec.offerwall.EltetecRow.tapRow;
import static com.eltetec.offerwall.EltetecRow.view;
import static com.eltetec.offerwall.EltetecRow.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.EltetecRow;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.InApp.CInAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketJobTest {

    @Test
    public void afterTheTermsAnOpenedTicketOfferCanBeCredited() throws Exception {
        CInAppActivity inApp = EltetecRow.open(true);
        EltetecOfferwall.getInstance().startEltetecOfferwallActivityTicket(inApp);
        EltetecOfferwallTicketTermActivity terms = next(EltetecOfferwallTicketTermActivity.class).get();
        view(terms, "text_eltetec_ticket_agree").performClick();
        ActivityController<EltetecOfferwallTicketMainActivity> main = next(EltetecOfferwallTicketMainActivity.class);
        ListView list = view(main.get(), "listview_eltetec_ticket");
        waitFor(() -> AppHost.texts(list).contains("오늘의 운세"));

        tapRow(list, "오늘의 운세");
        assertEquals("https://api.offerwall.example/land.pin?appkey=T201", EltetecRow.opened());
        // The current adapter is kept so the wait below can tell when the resume has put a new one
        // in place.
        Object shown = list.getAdapter();
        main.pause().resume();
        // Tapping before the rebuilt rows exist would hit the old views.
        waitFor(() -> list.getAdapter() != shown && list.getChildCount() > 0);
        tapRow(list, "오늘의 운세");
        // The second tap on the same row is the one that credits.
        waitFor(() -> "80 P가 적립되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        TextView history = view(main.get(), "text_eltetec_ticket_history");
        waitFor(() -> history.getText().toString().contains("오늘의 운세  +80"));

        EltetecOfferwall.getInstance().startEltetecOfferwallActivityTicket(inApp);
        next(EltetecOfferwallTicketMainActivity.class);
    }
}
