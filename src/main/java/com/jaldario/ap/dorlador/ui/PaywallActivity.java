package com.jaldario.ap.dorlador.ui;

import java.util.ArrayList;
import java.util.List;

import app.recording.BillingCodec;
import billing.PurchaseResult;
import briravia.MessageUtils;
import h.HostActivity;

/**
 * Paywall: lists the offers that the billing client loads, or shows its error.
 */
public class PaywallActivity extends HostActivity {
    public static int openCount;
    public BillingCodec billing;
    public final ArrayList products = new ArrayList();

    /** Connects the billing client; once the purchases are checked the offers are loaded. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billing = new BillingCodec(app.build.AppBuild.current);
        billing.connect(this, new dorlador.internal.CallbackDispatcher(this, 24));
    }

    @Override
    protected void onDestroy() {
        billing.destroy();
        super.onDestroy();
    }

    public static void showProducts(PaywallActivity activity, PurchaseResult result, List list) {
        if (result.responseCode != 0) {
            showError(activity, result.debugMessage);
            return;
        }
        activity.products.clear();
        if (list != null) {
            activity.products.addAll(list);
        }
    }

    public static void showError(PaywallActivity activity, String message) {
        MessageUtils.showAlert(activity, message, null);
    }

    /** Starts the purchase of the chosen offer through the billing client. */
    public void startPurchase(billing.Offer offer, String offerToken) {
        billing.launchSubscriptionPurchase(this, offer.product, offerToken);
    }

    /** Verified purchases update the build's licence state; a failed query is shown. */
    public static void handlePurchases(PaywallActivity activity, PurchaseResult result, List list) {
        if (result.responseCode != 0) {
            showError(activity, result.debugMessage);
            return;
        }
        BillingCodec.handlePurchases(activity.billing, activity, list, app.build.AppBuild.current);
        app.build.AppBuild.current.applyPurchases();
    }
}
