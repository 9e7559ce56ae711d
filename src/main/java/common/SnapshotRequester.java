/*
 * Contract for an object that requests a snapshot, resets, and reports its integer type.
 */
package common;

/** Asks the motion service for a snapshot of a camera. */
public interface SnapshotRequester {
    void requestSnapshot();

    void reset();

    int getType();
}
