/*
 * The default does nothing, so implementers override it only when needed.
 */
package app.camera3;

/**
 * Told when the connection-error dialog is dismissed.
 */
public interface ErrorListener {
    default void onDismissed() {
    }
}
