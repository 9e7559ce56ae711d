/*
 * Single-method callback for the list of archived snapshots found.
 */
package discovery;

import java.util.List;

/** Receives the archived snapshots found for a camera and a time range. */
public interface SnapshotsCallback {
    void onSnapshots(List snapshots);
}
