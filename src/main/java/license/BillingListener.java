package license;

import java.util.List;

import billing.PurchaseResult;

/**
 * Billing client state and the offers loaded for the paywall.
 */
public interface BillingListener {
    void onBillingReady();

    void onBillingError(int responseCode, String message, String details);

    void onProductsLoaded(PurchaseResult result, List products);
}
