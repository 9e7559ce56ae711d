// Stand-in for CameraX's CameraCaptureResultImageInfo (library internal, invented name): image info with its capture result.
package results;

import app.recording.CaptureResult;

import capture.FrameInfo;

public class CaptureInfo extends FrameInfo {
    public CaptureResult result;
}
