package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import app.build.AppBuild;

import com.android.billingclient.api.Purchase;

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

    private static PaywallActivity openPaywall() {
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return paywall;
    }

    // Job 31: the paywall checks the purchases and loads the offers; unpaid Play answers no offers, the error is shown and nothing unlocks.
    @Test
    public void unpaidPaywallShowsErrorAndStaysLocked() {
        PaywallActivity paywall = openPaywall();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(paywall.getString(2131886210), shadowOf(dialog).getMessage().toString());
        assertTrue(paywall.products.isEmpty());
        assertTrue(AppBuild.current.purchasesChecked);
        assertFalse(AppBuild.current.premium);
        assertEquals(1, AppBuild.current.maxCameras());
    }

    // A pro purchase whose signature does not verify against the app's key unlocks nothing and is not acknowledged.
    @Test
    public void unverifiedPurchaseUnlocksNothing() throws Exception {
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"productId\":\"aicamviewtv_pro\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":false}", "c2lnbmF0dXJl")));
        PaywallActivity paywall = openPaywall();

        assertFalse(AppBuild.current.proUnlocked);
        assertFalse(AppBuild.current.isLicensed());
        assertEquals(1, AppBuild.current.maxCameras());
        assertTrue(((BillingClient) paywall.billing.client).acknowledged.isEmpty());
    }
}
