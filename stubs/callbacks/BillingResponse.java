// Stand-in for Google Play Billing (a HOST, not rebuilt): a response code and its debug message.
package callbacks;

public class BillingResponse extends u2.BillingResult {

    public BillingResponse(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
