// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.capture;

public class DynamicRange {
    public Object DEFAULT;
    public <R> R isFullySpecified() {
        return null;
    }
    public Object bitDepth;
    public Object encoding;
}
