/*
 * Has a single method, so a lambda can receive the loaded list.
 */
package snapshots;

import java.util.List;

/**
 * Receives the list of stored snapshots once loaded.
 */
public interface SnapshotListener {
    void onSnapshotsLoaded(List snapshots);
}
