// Stand-in for Google Play Billing (a HOST, not rebuilt): hears the purchases of a query or of a purchase flow.
package u2;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesResult(BillingResult result, List purchases);
}
