// Stand-in for CameraX's CameraCaptureMetaData.AeState (library internal, invented name).
package app.recording;

public enum AeState {
    UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED
}
