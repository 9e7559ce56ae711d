// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package capture;

public class DynamicRange extends RuntimeException {
    public DynamicRange() {
    }

    public DynamicRange(String message) {
        super(message);
    }

    public DynamicRange(String message, Throwable cause) {
        super(message, cause);
    }

    public <R> R isFullySpecified() {
        return null;
    }
    public Object encoding;
    public Object bitDepth;
    public Object DEFAULT;
}
