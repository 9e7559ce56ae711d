// Stand-in for CameraX's ImageProxy frame (library internal, invented name).
package capture;

public class Frame {
    public FrameInfo info;

    public FrameInfo getInfo() {
        return info;
    }

    /**
     * Does nothing here, unlike CameraX, which releases the image.
     */
    public void close() {
    }
}
