/*
 * Adapts the billing wrapper's callbacks to this package's names: a purchases-loaded event is
 * forwarded as onBillingReady and an error passes its three arguments unchanged to onBillingError,
 * so implementers write only the renamed methods.
 */
package license;

import java.util.List;

import billing.PurchaseResult;

/**
 * Billing client state and the offers loaded for the paywall. It is the billing wrapper's listener
 * (Y2.BillingListener) under its other names: the purchases checked mean billing is ready.
 */
public interface BillingListener extends Y2.BillingListener {
    void onBillingReady();

    @Override
    default void onPurchasesLoaded() {
        onBillingReady();
    }

    @Override
    default void onError(int responseCode, String message, String details) {
        onBillingError(responseCode, message, details);
    }

    void onBillingError(int responseCode, String message, String details);

    void onProductsLoaded(PurchaseResult result, List products);
}
