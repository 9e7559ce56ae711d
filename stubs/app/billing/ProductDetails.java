// Stand-in for Google Play Billing's ProductDetails (a HOST, not rebuilt): a product and its subscription offers.
package app.billing;

import java.util.ArrayList;

public class ProductDetails {
    public final String productId;
    public final ArrayList<SubscriptionOffer> offers = new ArrayList<>();

    public ProductDetails(String productId) {
        this.productId = productId;
    }
}
