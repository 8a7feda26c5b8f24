/*
 * Robolectric tests of the terms screen, opened when the offerwall terms have not been agreed.
 * Each test opens the ELTETEC row with the agreement flag false. The offerwall starts and then the
 * permission activity, and the test taps one button of its dialog. Agreeing stores the flag as
 * true and puts the device's advertising id in the user info, after which the list loads.
 * Rejecting stores false and closes the offerwall with a toast.
 */
package com.eltetec.offerwall.ui;

import static com.eltetec.offerwall.EltetecRow.next;
import static com.eltetec.offerwall.EltetecRow.view;
import static com.eltetec.offerwall.EltetecRow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.EltetecRow;
import com.eltetec.offerwall.utils.pref.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionJobTest {

    @Test
    public void agreeingReadsTheDeviceIdsAndTheListLoads() throws Exception {
        EltetecRow.open(false);
        ActivityController<EltetecOfferwallActivity> wall = next(EltetecOfferwallActivity.class);
        EltetecPermissionActivity permission = next(EltetecPermissionActivity.class).get();
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        // The terms text mentions the advertising id (광고 ID) that agreeing lets the app read.
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(terms).getMessage()).contains("광고 ID"));
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(permission::isFinishing);
        // The default is false here, so true must actually have been stored.
        assertTrue(PrefStore.getInstance().getBoolean(permission, "offerwall_terms_agree_key", false));
        assertEquals(EltetecRow.device.advertisingId, EltetecOfferwall.getInstance().getUserInfo().toMap(permission).get("adv_id"));
        // The wall is resumed after the permission screen finishes, which is what makes it load
        // the list.
        wall.pause().resume();
        ListView list = view(wall.get(), "listview_eltetec_offerwall");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
    }

    @Test
    public void rejectingClosesTheOfferwall() throws Exception {
        EltetecRow.open(false);
        ActivityController<EltetecOfferwallActivity> wall = next(EltetecOfferwallActivity.class);
        EltetecPermissionActivity permission = next(EltetecPermissionActivity.class).get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        waitFor(permission::isFinishing);
        // The default is true here, so a passing check proves that false was stored and the key is
        // not simply absent.
        assertFalse(PrefStore.getInstance().getBoolean(permission, "offerwall_terms_agree_key", true));
        wall.pause().resume();
        assertEquals("약관에 동의해야 이용할 수 있습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(wall.get().isFinishing());
    }
}
