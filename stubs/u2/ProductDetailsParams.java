// Stand-in for Google Play Billing (a HOST, not rebuilt): a product of a purchase flow, with its offer token.
package u2;

public final class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParams(o1.PtzParams params) {
        this.productDetails = (ProductDetails) params.first;
        this.offerToken = (String) params.second;
    }
}
