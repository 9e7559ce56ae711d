// Stand-in for CameraX's ImageReaderProxy (library internal, invented names).
package app.recording;

import android.view.Surface;

import java.util.concurrent.Executor;

import capture.ProxyImage;

public interface ImageReaderProxy {
    void close();

    int getHeight();

    int getImageFormat2();

    int getMaxImages2();

    int getWidth();

    Surface getSurface2();

    ProxyImage acquireNextImage2();

    ProxyImage acquireLatestImage2();

    void clearImageListener();

    void setImageListener(Consumer consumer, Executor executor);
}
