package subscription;

/**
 * Result of a camera event subscription (ONVIF/ISAPI) requested by a settings screen.
 */
public interface SubscriptionListener {
    void onSubscribed();

    void onError(String message);
}
