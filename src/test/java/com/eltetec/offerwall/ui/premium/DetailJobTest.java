/*
 * Robolectric tests of the premium detail screen, opened directly by appkey. The first test waits
 * for the join button and checks the title, including that its colour span starts right after the
 * text before the reward. It then joins, which opens the landing page in a browser. On resume it
 * expects the button to read completed, and a tap on it to credit 1200 points. The second test
 * opens an offer the server reports as ended and expects the screen to close with the server's
 * message.
 */
package com.eltetec.offerwall.ui.premium;

import static com.eltetec.offerwall.EltetecRow.next;
import static com.eltetec.offerwall.EltetecRow.view;
import static com.eltetec.offerwall.EltetecRow.waitFor;
import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.EltetecRow;
import com.quadelia.core.Activity.InApp.CInAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailJobTest {

    @Test
    public void theDetailPageJoinsAndThenCompletesAnOffer() throws Exception {
        CInAppActivity inApp = EltetecRow.open(true);
        EltetecOfferwall.getInstance().startEltetecOfferwallPremiumDetailActivity(inApp, "E103");
        ActivityController<EltetecPremiumDetailActivity> detail = next(EltetecPremiumDetailActivity.class);
        TextView join = view(detail.get(), "text_detail_ad_join");
        waitFor(() -> "참여하기".contentEquals(join.getText()));
        TextView title = view(detail.get(), "text_detail_ad_title");
        assertEquals("동네 마켓 참여하고 1200P 받기", title.getText().toString());
        Spanned spans = (Spanned) title.getText();
        // The first colour span must begin at the reward, that is, at the length of the text
        // before it.
        assertEquals("동네 마켓 참여하고 ".length(), spans.getSpanStart(spans.getSpans(0, spans.length(), ForegroundColorSpan.class)[0]));

        join.performClick();
        assertEquals("https://api.offerwall.example/land.pin?appkey=E103", EltetecRow.opened());
        // Resuming, as on returning from the browser, makes the screen reload the offer's state.
        detail.pause().resume();
        waitFor(() -> "참여 완료".contentEquals(((TextView) view(detail.get(), "text_detail_ad_join")).getText()));
        ((TextView) view(detail.get(), "text_detail_ad_join")).performClick();
        waitFor(() -> "1200 포인트가 적립되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEndedOfferClosesTheDetailWithTheServerMessage() throws Exception {
        CInAppActivity inApp = EltetecRow.open(true);
        EltetecOfferwall.getInstance().startEltetecOfferwallPremiumDetailActivity(inApp, "E999");
        EltetecPremiumDetailActivity detail = next(EltetecPremiumDetailActivity.class).get();
        // For an ended offer the screen finishes by itself, leaving the server's message as a
        // toast.
        waitFor(detail::isFinishing);
        assertEquals("종료된 광고입니다.", ShadowToast.getTextOfLatestToast());
    }
}
