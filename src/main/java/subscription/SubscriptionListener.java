/*
 * A SubscriptionManager's renew call becomes onSubscribed, and onError is declared again so that
 * implementers must supply it.
 */
package subscription;

/**
 * Result of a camera event subscription (ONVIF/ISAPI) requested by a settings screen; the
 * subscription client reports it as a SubscriptionManager, whose renew() is the success.
 */
public interface SubscriptionListener extends app.isapi.SubscriptionManager {
    void onSubscribed();

    @Override
    default void renew() {
        onSubscribed();
    }

    @Override
    void onError(String message);
}
