// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.cameracore;

public class CameraSurfaceRequest {
    public Object dynamicRange;

    public <R> R provideSurface(android.view.Surface p0, app.async.ExecutorHandle p1, app.camera.ResultAnalyzer p2) {
        return null;
    }
}
