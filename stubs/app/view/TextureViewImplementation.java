// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.view;

public class TextureViewImplementation {
    public app.cameracore.CameraSurfaceRequest surfaceRequest;
}
