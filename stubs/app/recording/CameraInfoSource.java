// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.recording;

public interface CameraInfoSource {
    default Object getCameraId() {
        return null;
    }
    default java.util.Collection getHighResolutions(int a0) {
        return null;
    }
    default Object getLensFacing() {
        return null;
    }
    default java.util.List getSupportedResolutions(int a0) {
        return null;
    }
    default Object cancelRequest(app.recording.PendingRequest a0) {
        return null;
    }
}
