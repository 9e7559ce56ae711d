// Stand-in for Google Play Billing (a HOST, not rebuilt): a purchases query that timed out: the listener hears the timeout and no purchases.
package app.camera3;

import java.util.ArrayList;

import u2.BillingClient;
import u2.BillingResult;
import u2.PurchasesUpdatedListener;

public final class UiRunnable implements Runnable {
    public final BillingClient client;
    public final int kind;
    public final PurchasesUpdatedListener listener;
    public final boolean flag;

    public UiRunnable(BillingClient client, int kind, PurchasesUpdatedListener listener, boolean flag) {
        this.client = client;
        this.kind = kind;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void run() {
        listener.onPurchasesResult(new BillingResult(-3, "Timeout"), new ArrayList());
    }
}
