package app.isapi;

/**
 * Hears how an ONVIF event subscription request ended.
 */
public interface SubscriptionManager {
    // The unsubscribe (or subscribe) request succeeded.
    default void renew() {
    }

    // The camera refused or failed the unsubscribe request.
    default void onUnsubscribeError(String message) {
    }

    // The subscription or the pull-point worker failed.
    default void onError(String message) {
    }
}
