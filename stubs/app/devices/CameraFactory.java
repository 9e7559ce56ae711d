// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.devices;

public class CameraFactory {
    public Object cameraIds;
    public <R> R getCamera(String p0) {
        return null;
    }
}
