// Stand-in for Google Play Billing (a HOST, not rebuilt): the parameters of an acknowledgement.
package J0;

public final class AcknowledgeParams {
    public String purchaseToken;
}
