/*
 * The only callback carries the failure text; success is not reported through this interface.
 */
package app.events;

/**
 * Hears that a recordings request failed.
 */
public interface RecordingEvents {

    void onError(String message);
}
