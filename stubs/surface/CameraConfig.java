// Stand-in for a CameraX internal (DualSurfaceProcessorNode's OutConfig) under an invented name: plainest compiling form.
package surface;

public class CameraConfig {
    public SizeInfo sizeInfo = new SizeInfo();
    public boolean useMain;
    public boolean linked;
    public FrameProvider provider;
    public boolean closed;

    public static class SizeInfo {
        public android.util.Size size;
    }

    public void ensureOpen() {
        if (this.closed) {
            throw new IllegalStateException("Consumer is closed.");
        }
    }
}
