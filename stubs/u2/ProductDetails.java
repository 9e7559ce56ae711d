// Stand-in for Google Play Billing (a HOST, not rebuilt): a product's details and its offer.
package u2;

public class ProductDetails {
    /** An offer of a product and the token that buys it. */
    public static final class OfferDetails {
        public String offerToken;
    }

    public String productId;
    public String productType;
    public String title;
    public String price;
    public OfferDetails offerDetails;

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }
}
