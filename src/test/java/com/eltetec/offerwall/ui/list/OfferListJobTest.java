/*
 * Robolectric tests of the offerwall list. The first checks the list adapter and the screen's tab
 * and header texts, then joins an offer. Once the browser opens the offer's landing page and the
 * wall resumes, the offer leaves the first tab and shows on the second. The second test switches
 * to the grid type, where each row holds two offers, and checks that the sort control orders them
 * by rising points.
 */
package com.eltetec.offerwall.ui.list;

import static com.eltetec.offerwall.EltetecRow.next;
import static com.eltetec.offerwall.EltetecRow.tapRow;
import static com.eltetec.offerwall.EltetecRow.view;
import static com.eltetec.offerwall.EltetecRow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.EltetecRow;
import com.eltetec.offerwall.ui.EltetecOfferwallActivity;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.InApp.CInAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferListJobTest {

    @Test
    public void aJoinedOfferMovesToTheSecondTab() throws Exception {
        EltetecRow.open(true);
        ActivityController<EltetecOfferwallActivity> wall = next(EltetecOfferwallActivity.class);
        ListView list = view(wall.get(), "listview_eltetec_offerwall");
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 3);
        // ListView wraps its adapter in a HeaderViewListAdapter when it has header or footer
        // views. The list type's own adapter is OfferwallListAdapter.
        assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof OfferwallListAdapter);
        assertTrue(AppHost.texts(wall.get().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("무료 충전소", "참여 가능", "참여 중", "보유 포인트")));

        tapRow(list, "별빛 퍼즐");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The landing address carries the offer's appkey.
        assertEquals("https://api.offerwall.example/land.pin?appkey=E101", EltetecRow.opened());
        wall.pause().resume();
        // The wall is resumed, as on returning from the browser, so that it reloads and drops the
        // joined offer from the first tab.
        waitFor(() -> !AppHost.texts(list).contains("별빛 퍼즐"));
        view(wall.get(), "text_eltetec_tab2").performClick();
        waitFor(() -> AppHost.texts(list).contains("별빛 퍼즐"));
    }

    @Test
    public void theGridTypeShowsTwoOffersARowAndSortsByReward() throws Exception {
        CInAppActivity inApp = EltetecRow.open(true);
        EltetecOfferwall.getInstance().setOfferwallType(2);
        EltetecOfferwall.getInstance().startEltetecOfferwallActivity(inApp);
        // The row tap in open has already started the wall once. That first start is taken and
        // dropped, so the next call gets the wall started with the grid type.
        next(EltetecOfferwallActivity.class);
        EltetecOfferwallActivity wall = next(EltetecOfferwallActivity.class).get();
        ListView list = view(wall, "listview_eltetec_offerwall");
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2);
        OfferwallGridAdapter grid = (OfferwallGridAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Two offers per row, rounded up. For example, 7 offers give (7 + 1) / 2 = 4 rows.
        assertEquals((grid.items.size() + 1) / 2, grid.getCount());

        view(wall, "layout_eltetec_offerwall_sort").performClick();
        assertEquals(" 낮은 포인트순", ((android.widget.TextView) view(wall, "text_eltetec_sort_text")).getText().toString());
        // No adjacent pair may drop in coin count, which means rising order.
        for (int i = 1; i < grid.items.size(); i++) {
            assertFalse(((com.eltetec.offerwall.model.OfferItem) grid.items.get(i - 1)).getCoinInt() > ((com.eltetec.offerwall.model.OfferItem) grid.items.get(i)).getCoinInt());
        }
    }
}
