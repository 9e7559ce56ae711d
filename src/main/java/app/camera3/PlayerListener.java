/*
 * Has one optional callback; implementers that don't override it simply ignore messages.
 */
package app.camera3;

/**
 * Operation messages (PTZ calls) to show to the user.
 */
public interface PlayerListener {
    default void onMessage(String message) {
    }
}
