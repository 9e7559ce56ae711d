// Stand-in for Google Play Billing (a HOST, not rebuilt): the parameters of a purchase flow.
package Y1;

import java.util.List;

public final class BillingFlowParams {
    public final List products;
    public final Object pendingParams;

    public BillingFlowParams(List products, Object pendingParams) {
        this.products = products;
        this.pendingParams = pendingParams;
    }
}
