// Stand-in for Google Play Billing (a HOST, not rebuilt): answers unpaid. It lists the products asked for, but none
// can be bought, and the purchases it reports are the ones a test has set through setPurchasesForTest (none otherwise).
package u2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import callbacks.BillingResponse;
import callbacks.OffersListener;
import results.OfferResult;

public class BillingClient {
    public static final String UNAVAILABLE = "Google Play Billing is not available";
    private static List<Purchase> testPurchases = Collections.emptyList();

    public final Context context;
    public final PurchasesUpdatedListener listener;
    public final boolean pendingPurchasesEnabled;
    public boolean ready;
    public boolean ended;
    public final List<String> acknowledged = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BillingClient(BillingClientBuilder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.pendingPurchasesEnabled = builder.pendingPurchasesEnabled;
    }

    /** Only a test calls this: the purchases that the store reports from then on. */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        testPurchases = new ArrayList<>(purchases);
    }

    public boolean isReady() {
        // Here ready turns true only in queryPurchases; the real client is ready once its
        // connection to Play is set up.
        return ready && !ended;
    }

    public Handler getHandler() {
        return handler;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public BillingResult getMissingResult() {
        return new BillingResult(6, "Missing result from execute async");
    }

    public void logFailure(int reason, zzie error, BillingResult result) {
        android.util.Log.w("BillingClient", reason + " " + error + " " + result.debugMessage);
    }

    /** Runs the task on the executor; the timeout runnable runs on the handler if it takes too long. */
    public static Future executeAsync(Callable task, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executor) {
        try {
            Future future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
            return future;
        } catch (Exception e) {
            return null;
        }
    }

    /** The store has no purchase flow: every launch answers billing unavailable. */
    public BillingResult launchBillingFlow(Activity activity, Y1.BillingFlowParams params) {
        // Unlike the real client, no Play purchase screen ever opens, and the listener hears of no
        // purchase.
        return new BillingResult(BillingResult.BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    /** Reports the purchases that the store holds, on the main thread. */
    public void queryPurchases(PurchasesUpdatedListener purchasesListener) {
        ready = true;
        final List<Purchase> purchases = new ArrayList<>(testPurchases);
        handler.post(() -> purchasesListener.onPurchasesResult(new BillingResult(BillingResult.OK, ""), purchases));
    }

    /** The purchases of one product type, as the ProductQuery task asks for them. */
    public List<Purchase> purchasesOfType(String productType) {
        return new ArrayList<>(testPurchases);
    }

    /** The store lists each product asked for (its id and type), under the stand-in's own title and price. */
    public void queryProductDetails(ProductQueryParams params, OffersListener offersListener) {
        final ArrayList<ProductDetails> found = new ArrayList<>();
        for (Object product : params.productList) {
            ProductDetails details = new ProductDetails();
            details.productId = ((j1.SecurityState) product).productId;
            details.productType = ((j1.SecurityState) product).productType;
            // Title and price are made up from the id and type here, not fetched from Play as the
            // real client does.
            details.title = details.productId;
            details.price = "subs".equals(details.productType) ? "1.00 / month" : "1.00";
            // A subscription is bought through an offer token.
            if ("subs".equals(details.productType)) {
                details.offerDetails = new ProductDetails.OfferDetails();
                details.offerDetails.offerToken = "offer-" + details.productId;
            }
            found.add(details);
        }
        handler.post(() -> offersListener.onOffersReceived(new BillingResponse(BillingResult.OK, ""), new OfferResult(found)));
    }

    public void acknowledgePurchase(J0.AcknowledgeParams params, Object acknowledgeListener) {
        // Only records the token; the real client acknowledges with Play and answers the listener,
        // which is never called here.
        acknowledged.add(params.purchaseToken);
    }

    public void endConnection() {
        ended = true;
        ready = false;
        executor.shutdown();
    }
}
