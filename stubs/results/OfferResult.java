// Stand-in for Google Play Billing (a HOST, not rebuilt): the product details (offers) that a query found.
package results;

import java.util.List;

public final class OfferResult {
    public final List offers;

    public OfferResult(List offers) {
        this.offers = offers;
    }
}
