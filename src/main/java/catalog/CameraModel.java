/*
 * A plain mutable value for one catalog model. toString returns only the name, so any adapter that
 * renders items through toString shows the model name.
 */
package catalog;

/**
 * A camera model of the brand catalog: its name and the keys of its stream (RTSP) and
 * snapshot (HTTP) URL templates.
 */
public final class CameraModel {
    public String name;
    public String streamKey;
    public String snapshotKey;

    public CameraModel(String name, String streamKey, String snapshotKey) {
        this.name = name;
        this.streamKey = streamKey;
        this.snapshotKey = snapshotKey;
    }

    // The name, as the models dropdown shows it.
    @Override
    public String toString() {
        return name;
    }
}
