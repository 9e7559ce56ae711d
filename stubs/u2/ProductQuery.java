// Stand-in for Google Play Billing (a HOST, not rebuilt): the task that queries the purchases of one product type.
package u2;

import java.util.concurrent.Callable;

public final class ProductQuery implements Callable<Object> {
    public final BillingClient client;
    public final PurchasesUpdatedListener listener;
    public final String productType;

    public ProductQuery(BillingClient client, PurchasesUpdatedListener listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    @Override
    public Object call() {
        final java.util.List purchases = client.purchasesOfType(productType);
        client.handler.post(() -> listener.onPurchasesResult(new BillingResult(BillingResult.OK, ""), purchases));
        return null;
    }
}
