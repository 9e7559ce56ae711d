// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.cameracore;

public class CameraSurfaceRequest {
    public capture.DynamicRange dynamicRange = capture.DynamicRange.DEFAULT;

    public <R> R provideSurface(android.view.Surface p0, app.async.ExecutorHandle p1, app.camera.ResultAnalyzer p2) {
        return null;
    }
}
