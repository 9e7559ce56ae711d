/*
 * Callbacks through which one-time and subscription offers arrive separately, each paired with its
 * own error text.
 */
package app.camera3;

import java.util.List;

/**
 * Hears the offers of the paywall: an error message ("" when none) and the product details.
 */
public interface OfferListener {

    void onOneTimeOffers(String error, List offers);

    void onSubscriptionOffers(String error, List offers);
}
