// Stand-in for CameraX's CameraCaptureResult (library internal, invented name): the 3A states of a frame.
package app.recording;

public class CaptureResult {
    public AfState afState = AfState.UNKNOWN;
    public AeState aeState = AeState.UNKNOWN;
    public AwbState awbState = AwbState.UNKNOWN;

    public AfState getAfState() {
        return afState;
    }

    public AeState getAeState() {
        return aeState;
    }

    public AwbState getAwbState() {
        return awbState;
    }
}
