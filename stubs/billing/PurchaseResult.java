// Stand-in for Google Play Billing's BillingResult (a HOST): a response code and its message.
package billing;

public class PurchaseResult {
    public final int responseCode;
    public final String debugMessage;

    public PurchaseResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
