// Stand-in for Google Play Billing's BillingResult (a HOST): a response code and its message.
package billing;

public class PurchaseResult extends u2.BillingResult {

    public PurchaseResult(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
