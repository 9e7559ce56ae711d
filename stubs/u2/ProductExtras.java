// Stand-in for Google Play Billing (a HOST, not rebuilt): the pending purchases parameters.
package u2;

public final class ProductExtras {
    public final int kind;

    public ProductExtras(int kind) {
        this.kind = kind;
    }
}
