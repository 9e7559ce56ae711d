/*
 * Adapts a billing listener to three screen callbacks. onError passes on unchanged as
 * onBillingInitResult, onPurchasesLoaded becomes refreshList, and implementers supply the three
 * abstract methods.
 */
package core;

import java.util.List;

import billing.PurchaseResult;

/**
 * Billing state of the TV camera list: init result, purchase updates and list refresh. It is the
 * billing wrapper's listener (Y2.BillingListener): an error is the init result, and the purchases
 * checked refresh the list.
 */
public interface ResultListener extends Y2.BillingListener {
    @Override
    default void onError(int responseCode, String message, String details) {
        onBillingInitResult(responseCode, message, details);
    }

    @Override
    default void onPurchasesLoaded() {
        refreshList();
    }

    void onBillingInitResult(int code, String message, String details);

    void onPurchasesUpdated(PurchaseResult result, List purchases);

    void refreshList();
}
