// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package core;

public class TransformInfo {
    public TransformInfo(android.util.Size a0, android.graphics.Rect a1, app.recording.CameraHandle a2, int a3, boolean a4) {
    }
}
