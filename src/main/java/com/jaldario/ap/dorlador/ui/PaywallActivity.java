/*
 * onCreate connects a BillingCodec for the current build and passes a CallbackDispatcher of kind
 * 24, through which billing results reach the static handlers here. handlePurchases applies
 * verified purchases to the build's licence state, and showProducts appends each loaded product as
 * a title-and-price row. A tap on row i picks products.get(i). choose buys a one-time product at
 * once, or for a subscription hands an Offer and its token to a DiagnosticsLog confirmation. The
 * billing client is released in onDestroy.
 */
package com.jaldario.ap.dorlador.ui;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.motion.diff.DiagnosticsLog;
import app.recording.BillingCodec;
import billing.PurchaseResult;
import briravia.MessageUtils;
import h.HostActivity;

/**
 * Paywall: lists the offers that the billing client loads, or shows its error; a tap buys one.
 */
public class PaywallActivity extends HostActivity {
    public static int openCount;
    public BillingCodec billing;
    /**
     * Holds the products in row order: each product is added here in the same step as its row, so
     * position i in the list view is products.get(i).
     */
    public final ArrayList products = new ArrayList();
    public ArrayAdapter<String> productList;

    /** Connects the billing client; once the purchases are checked the offers are loaded. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        productList = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(productList);
        list.setOnItemClickListener((parent, view, position, id) -> choose((u2.ProductDetails) products.get(position)));
        setContentView(list);
        billing = new BillingCodec(app.build.AppBuild.current);
        billing.connect(this, new dorlador.internal.CallbackDispatcher(this, 24));
    }

    @Override
    protected void onDestroy() {
        billing.destroy();
        super.onDestroy();
    }

    public static void showProducts(PaywallActivity activity, PurchaseResult result, List list) {
        // A nonzero response code means the query failed. Its debug message is shown and no rows
        // are added.
        if (result.responseCode != 0) {
            showError(activity, result.debugMessage);
            return;
        }
        // The one-time and the subscription offers arrive one after the other.
        if (list != null) {
            // A null list after a success leaves the rows unchanged. Each product is appended
            // after those already listed, so a second call adds to the first instead of replacing
            // it.
            for (Object item : list) {
                u2.ProductDetails product = (u2.ProductDetails) item;
                activity.products.add(product);
                // Two spaces separate title and price, for example "Premium  $4.99".
                activity.productList.add(product.title + "  " + product.price);
            }
        }
    }

    /** A one-time product is bought at once; a subscription through its offer, as a confirmed choice. */
    public void choose(u2.ProductDetails product) {
        // A product with no offer details is treated as one-time. Otherwise the offer token is
        // taken from its offer details.
        if (product.getOfferDetails() == null) {
            billing.launchOneTimePurchase(this, product);
            return;
        }
        billing.Offer offer = new billing.Offer();
        offer.product = product;
        // The Offer carries the product, and the token is passed beside it, with 0 and false, to
        // the DiagnosticsLog, whose onConfirmed is called at once.
        new DiagnosticsLog(this, offer, product.getOfferDetails().offerToken, 0, false).onConfirmed();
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
        // Same failure rule as showProducts: any nonzero code shows the message, and nothing is
        // applied.
        if (result.responseCode != 0) {
            showError(activity, result.debugMessage);
            return;
        }
        // BillingCodec handles the list for the current build first, and only then does the build
        // apply its purchases.
        BillingCodec.handlePurchases(activity.billing, activity, list, app.build.AppBuild.current);
        app.build.AppBuild.current.applyPurchases();
    }
}
