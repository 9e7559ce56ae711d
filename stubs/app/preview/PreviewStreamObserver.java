// Stand-in for CameraX internals (not rebuilt; no job runs them): the preview stream state observer.
package app.preview;

import app.recording.ResultCallback;

public class PreviewStreamObserver implements ResultCallback {
    public final Object cameraInfo;
    public final Object state;
    public final PreviewImplementation implementation;
    public Object value;

    public PreviewStreamObserver(Object cameraInfo, Object state, PreviewImplementation implementation) {
        this.cameraInfo = cameraInfo;
        this.state = state;
        this.implementation = implementation;
    }

    @Override
    public void onNewData(Object value) {
        // Just stores it; CameraX's observer switches the preview stream state.
        this.value = value;
    }
}
