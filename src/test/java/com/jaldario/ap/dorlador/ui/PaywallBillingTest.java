/*
 * Tests the offer screen, the paywall and purchase checks with purchases injected into
 * u2.BillingClient. openPaywall builds the paywall and idles the main looper repeatedly so billing
 * callbacks can finish; tearDown resets the injected purchases to an empty list so none carries
 * into the next test. The asserts read AppBuild.current to confirm that neither picking a product
 * nor an unverified pro purchase unlocks anything.
 */
package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.build.AppBuild;

import com.android.billingclient.api.Purchase;
import com.jaldario.ap.dorlador.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import u2.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class PaywallBillingTest {

    @After
    public void tearDown() {
        BillingClient.setPurchasesForTest(Collections.emptyList());
    }

    private static PaywallActivity openPaywall(Intent intent) {
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class, intent).setup().get();
        // Twenty passes instead of one let tasks posted during an earlier pass run too.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return paywall;
    }

    // The offer leads to the paywall, which lists the products that Play answers; choosing one buys nothing and nothing unlocks.
    @Test
    public void offerShowsPaywallProductsAndChoiceStaysUnpaid() {
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class, new Intent().putExtra("OFFER_MORE_CAMERAS", true)).setup().get();
        // The offer screen's root holds the offer text as child 0 and the button that opens the
        // paywall as child 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) offer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(offer.getString(R.string.offer_more_cameras), ((TextView) content.getChildAt(0)).getText().toString());
        content.getChildAt(1).performClick();
        PaywallActivity paywall = openPaywall(shadowOf(offer).getNextStartedActivity());

        // Each row is the product id, two spaces and the price, with " / month" added for the
        // subscription.
        assertEquals(Arrays.asList("aicamviewtv_pro  1.00", "aicamviewtv_pro_subscription  1.00 / month"),
                Arrays.asList(paywall.productList.getItem(0), paywall.productList.getItem(1)));
        ListView list = (ListView) ((ViewGroup) paywall.findViewById(android.R.id.content)).getChildAt(0);
        for (int row = 0; row < 2; row++) {
            // Both rows must answer with a showing dialog carrying the same message; each dialog
            // is dismissed before the next click.
            shadowOf(list).performItemClick(row);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(paywall.getString(2131886210), shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        }
        // Purchases were checked, yet the build stays unpaid and limited to one camera.
        assertTrue(AppBuild.current.purchasesChecked);
        assertFalse(AppBuild.current.premium);
        assertFalse(AppBuild.current.isPaid());
        assertEquals(1, AppBuild.current.maxCameras());
    }

    // A pro purchase whose signature does not verify against the app's key unlocks nothing and is not acknowledged.
    @Test
    public void unverifiedPurchaseUnlocksNothing() throws Exception {
        // A purchased (purchaseState 1), unacknowledged pro product with a signature that must
        // fail verification.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"productId\":\"aicamviewtv_pro\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":false}", "c2lnbmF0dXJl")));
        PaywallActivity paywall = openPaywall(new Intent());

        assertFalse(AppBuild.current.proUnlocked);
        assertFalse(AppBuild.current.isLicensed());
        assertEquals(1, AppBuild.current.maxCameras());
        // No acknowledgement is sent for a purchase that fails verification.
        assertTrue(((BillingClient) paywall.billing.client).acknowledged.isEmpty());
    }
}
