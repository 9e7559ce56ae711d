// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package processing;

public class ProcessorEdge {
    public Object checkNotClosed() {
        return null;
    }
    public java.util.List closeListeners = new java.util.ArrayList();
    public boolean consumerLinked;
    public core.SurfaceOutput createSurfaceOutput(app.recording.CameraHandle a0, boolean a1) {
        return null;
    }
    public android.graphics.Rect cropRect;
    public boolean hasCameraTransform;
    public boolean mirroring;
    public int rotationDegrees;
    public processing.DeferredSurface settableSurface;
    public app.recording.SurfaceConfig streamSpec;
    public android.graphics.Matrix transform;
    public ProcessorEdge(int a0, int a1, app.recording.SurfaceConfig a2, android.graphics.Matrix a3, boolean a4, android.graphics.Rect a5, int a6, int a7, boolean a8) {
    }
    public static Object addInvalidationListener(app.recording.ExecutorTask a0) {
        return null;
    }
}
