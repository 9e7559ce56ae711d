/*
 * A mutable pair with no checks; targetWidth is kept as given, including zero or negative values.
 */
package media;

/**
 * A camera card's snapshot to load: the snapshot file's key and the width it is shown at.
 */
public class SnapshotLoadRequest {
    public Object snapshot;
    public int targetWidth;

    public SnapshotLoadRequest(Object snapshot, int targetWidth) {
        this.snapshot = snapshot;
        this.targetWidth = targetWidth;
    }
}
