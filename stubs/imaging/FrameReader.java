// Stand-in for CameraX's ImageReaderProxy (library internal, invented names).
package imaging;

import android.view.Surface;

import app.recording.Consumer;

import frames.Frame;

import java.util.concurrent.Executor;

public interface FrameReader {
    Frame getFrame();

    Frame getFrameInfo();

    void close();

    int getBufferCount();

    void releaseResources();

    void registerListener(Consumer consumer, Executor executor);

    int getHeight();

    int getWidth();

    Surface getSurface();

    int getPosition();
}
