// Stand-in for Google Play Billing (a HOST, not rebuilt): hears the purchases of a query.
package app.billing;

import java.util.List;

public interface BillingListener {

    void onPurchasesUpdated(PurchaseResult result, List purchases);
}
