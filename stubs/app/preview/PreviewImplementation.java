// Stand-in for CameraX internals (not rebuilt; no job runs them): a preview implementation.
package app.preview;

import app.capture.CameraFrameEvent;
import app.recording.ForwardingCallback;

public class PreviewImplementation {
    public final Object view;
    public final Object transform;

    public PreviewImplementation(Object view, Object transform) {
        this.view = view;
        this.transform = transform;
    }

    public void onSurfaceRequested(CameraFrameEvent event, ForwardingCallback callback) {
    }
}
