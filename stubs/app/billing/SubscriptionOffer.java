// Stand-in for Google Play Billing's subscription offer details (a HOST, not rebuilt): the offer token and tags.
package app.billing;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionOffer {
    public final String offerToken;
    public final List<String> tags = new ArrayList<>();

    public SubscriptionOffer(String offerToken) {
        this.offerToken = offerToken;
    }
}
