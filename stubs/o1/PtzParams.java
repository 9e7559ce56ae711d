// Stand-in for Google Play Billing (a HOST, not rebuilt): a two-value params builder (product details and offer token, or products and extras).
package o1;

import java.util.List;

public final class PtzParams {
    public final int kind;
    public Object first;
    public Object second;

    public PtzParams(int kind) {
        this.kind = kind;
    }

    public Y1.BillingFlowParams build() {
        return new Y1.BillingFlowParams((List) first, second);
    }
}
