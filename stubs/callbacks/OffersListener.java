// Stand-in for Google Play Billing (a HOST, not rebuilt): hears the product details (offers) of a query.
package callbacks;

import results.OfferResult;

public interface OffersListener {

    void onOffersReceived(BillingResponse response, OfferResult result);
}
