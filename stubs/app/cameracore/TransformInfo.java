// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.cameracore;

public class TransformInfo {
    public boolean hasCameraTransform;
}
