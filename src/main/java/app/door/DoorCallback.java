/*
 * The single method reports both the outcome flag and an accompanying text message.
 */
package app.door;

/**
 * Hears whether a door-open request succeeded.
 */
public interface DoorCallback {

    void onDoorResult(boolean opened, String message);
}
