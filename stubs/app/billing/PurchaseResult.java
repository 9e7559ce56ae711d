// Stand-in for Google Play Billing (a HOST, not rebuilt): a response code and its debug message.
package app.billing;

public class PurchaseResult extends u2.BillingResult {

    public PurchaseResult(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
