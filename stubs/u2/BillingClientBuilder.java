// Stand-in for Google Play Billing (a HOST, not rebuilt): the client builder.
package u2;

import android.content.Context;

public final class BillingClientBuilder {
    public final Context context;
    public boolean pendingPurchasesEnabled;
    public ProductExtras extras;
    public PurchasesUpdatedListener listener;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    public BillingClient build() {
        return new BillingClient(this);
    }
}
