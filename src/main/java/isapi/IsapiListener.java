/*
 * One callback per list type; the lists are raw, so implementers have to cast their elements.
 */
package isapi;

import java.util.List;

/**
 * Lists loaded from a camera or recorder: snapshots, events and recordings.
 */
public interface IsapiListener {
    void onSnapshotsReady(List snapshots);

    void onEventsReceived(List events);

    void onRecordingsLoaded(List recordings);
}
