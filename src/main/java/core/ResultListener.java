package core;

import java.util.List;

import billing.PurchaseResult;

/**
 * Billing state of the TV camera list: init result, purchase updates and list refresh.
 */
public interface ResultListener {
    void onBillingInitResult(int code, String message, String details);

    void onPurchasesUpdated(PurchaseResult result, List purchases);

    void refreshList();
}
