// Stand-in for CameraX's Camera2 camera info (a device, not rebuilt): the camera id.
package app.camera4;

public class Camera2Info extends app.recording.QualityRange {
    /** The camera info's characteristics holder. */
    public static final class Details {
        public Object source;
    }

    public final Details details = new Details();
    public String cameraId;
}
