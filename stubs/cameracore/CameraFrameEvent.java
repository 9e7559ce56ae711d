// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package cameracore;

public class CameraFrameEvent {
    public static android.util.Range FRAME_RATE_UNSPECIFIED;
}
