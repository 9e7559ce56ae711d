// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.processing;

import app.capture.CameraFrameEvent;

/** A surface processor (CameraX SurfaceProcessor). */
public interface FrameSink {
    void dispatchFrame(FrameInput frameInput);

    void dispatchResult(CameraFrameEvent frameEvent);

    void release();
}
