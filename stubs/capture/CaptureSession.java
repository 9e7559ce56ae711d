// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package capture;

public class CaptureSession {
    public static Object pendingFuture;
}
