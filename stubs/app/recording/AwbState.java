// Stand-in for CameraX's CameraCaptureMetaData.AwbState (library internal, invented name).
package app.recording;

public enum AwbState {
    UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED
}
