/*
 * PurchasesListener reports each purchases answer through one of these, when a listener is set.
 */
package Y2;

/**
 * What the paywall hears from the billing wrapper: an error, or that the purchases were checked.
 */
public interface BillingListener {

    void onError(int responseCode, String message, String details);

    void onPurchasesLoaded();
}
