// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.processing;

public interface FrameSink {
    default <R> R dispatchFrame(app.processing.FrameInput p0) {
        return null;
    }
}
