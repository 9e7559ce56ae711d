// Stand-in for CameraX internals (not rebuilt; no job runs them): a camera: its info, control and stream state.
package app.recording;

import android.graphics.Rect;

public class CameraHandle {
    /** The camera control: the sensor area. */
    public static class Control {
        public Rect getSensorRect() {
            // Gives an empty Rect; CameraX returns the sensor's active area.
            return new Rect();
        }
    }

    public Object cameraInfo;
    public final Control control = new Control();
    public StateObservable streamState;

    public Object getCameraInfo() {
        return cameraInfo;
    }

    public Control getCameraControl() {
        return control;
    }

    public StateObservable getStreamState() {
        return streamState;
    }
}
