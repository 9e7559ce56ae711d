// Stand-in for CameraX internals (not rebuilt; no job runs them): a surface request handed to the main thread (kind 21).
package app.recording;

import app.capture.CameraFrameEvent;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final RecordingController owner;
    public final CameraFrameEvent event;

    public DeferredRunnable(int kind, RecordingController owner, CameraFrameEvent event) {
        this.kind = kind;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        owner.onSurfaceRequest(event);
    }
}
