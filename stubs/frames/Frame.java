// Stand-in for CameraX's ImageProxy (library internal, invented name): size and info of one frame.
package frames;

import info.FrameInfo;

public class Frame {
    public int width;
    public int height;
    public FrameInfo info;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public FrameInfo getInfo() {
        return info;
    }
}
