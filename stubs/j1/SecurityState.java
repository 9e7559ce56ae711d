// Stand-in for Google Play Billing (a HOST, not rebuilt): a product of a details query (id and type).
package j1;

public final class SecurityState {
    public String productId;
    public String productType;

    public SecurityState build() {
        if (productId == null || productType == null) {
            throw new IllegalArgumentException("Product id and type must be set");
        }
        return this;
    }
}
