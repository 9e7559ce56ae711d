// Stand-in for the CameraX image reader a wrapper reads from (library internal, invented name).
package base;

import android.view.Surface;

import frames.Frame;

import java.util.concurrent.Executor;

public interface FrameSource {
    Frame getFrame();

    Frame getFrameInfo();

    void close();

    int getBufferCount();

    void releaseResources();

    void registerListener(Object listener, Executor executor);

    int getHeight();

    int getWidth();

    Surface getSurface();

    int getPosition();
}
