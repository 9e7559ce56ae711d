// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.cameracore;

public class CameraCore {
    public java.util.concurrent.Executor cameraExecutor;
}
