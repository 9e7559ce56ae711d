// Stand-in for CameraX's SettableImageProxy (library internal, invented name): a frame with its own size and info.
package frames;

import android.util.Size;

import info.FrameInfo;

public class SettableFrame extends Frame {
    public final Frame frame;

    public SettableFrame(Frame frame, Size size, FrameInfo info) {
        this.frame = frame;
        // A null size throws here, while CameraX falls back to the wrapped image's size.
        this.width = size.getWidth();
        this.height = size.getHeight();
        this.info = info;
    }
}
