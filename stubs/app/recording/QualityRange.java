// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class QualityRange implements recording.CameraDescriptor {
    @Override
    public String cameraId() {
        return null;
    }

    public <R> R getProfilesProvider() {
        return null;
    }
    public <R> R getDynamicRanges() {
        return null;
    }
    public <R> R refresh() {
        return null;
    }
    public <R> R getImplementation() {
        return null;
    }
}
