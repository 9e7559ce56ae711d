// Stand-in for a CameraX camera2 internal type under an invented name: plainest compiling form.
package app.camera4;

public class SyncCaptureSession {
}
