/*
 * Checks that a paid in-app order adds its product's points to the member exactly once. The helper
 * plays the store's side: it passes a Purchase to the billing manager's update callback and then
 * its token to the consume callback. The test reports one order twice, then a second order for
 * another product, and watches the balance on the in-app screen.
 */
package com.quadelia.core.InAppRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ixriro.sseomtagi.google.AppHost;
import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.core.Activity.InApp.CInAppActivityTest;
import com.quadelia.core.Activity.Room.Chats;
import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CBillingManagerTest {
    /**
     * A single OK result, reused for both the purchase callback and the consume callback.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    /** What the store would do for a paid order (test-only): report the purchase, then its consumption. */
    public static void paid(CBillingManager billing, String orderId, String product) throws Exception {
        // The purchase JSON carries the order id, the product id and a token built from the order
        // id, so each order has its own token. The signature is a fixed string.
        Purchase p = new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"" + product + "\",\"purchaseToken\":\"t-" + orderId + "\"}", "sig");
        billing.onPurchasesUpdated(OK, Collections.singletonList(p));
        billing.onConsumeResponse(OK, p.getPurchaseToken());
    }

    @Test
    public void aPaidOrderIsCreditedOnceWithItsProductsPoints() throws Exception {
        AppHost host = AppHost.start();
        CInAppActivity inApp = CInAppActivityTest.open(host, new Chats(host).main);
        TextView point = inApp.findViewById(R.id.activity_inapp_point_text_view);
        CBillingManager billing = CBillingManager.create(inApp, inApp);
        // The order id includes the host's device id.
        String order = "GPA." + host.deviceId;

        paid(billing, order, "point_100");
        assertTrue(host.waitFor(() -> "100".equals(point.getText().toString())));
        // Reporting the same order id again must not credit more points. Running for 1000 ms gives
        // any wrong second credit time to appear before the check.
        paid(billing, order, "point_100");
        host.run(1000);
        assertEquals("100", point.getText().toString());
        // another order, of another product than the last charge button tapped (a purchase the store hands back on connecting)
        paid(billing, order + "-2", "point_3000");
        // The expected 3,100 is 100 + 3000 written with a thousands separator, so the second order
        // is credited with its own product's points.
        assertTrue(host.waitFor(() -> "3,100".equals(point.getText().toString())));
    }
}
