// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package cameracore;

public class DynamicRange {
    public Object DEFAULT;
    public Object bitDepth;
}
