// Stand-in for CameraX's image-available listener adapter (library internal, invented name): plainest compiling form.
package capture;

import android.media.ImageReader;

import java.util.concurrent.Executor;

public class ListenerWrapper implements ImageReader.OnImageAvailableListener {
    public final Object owner;
    public final Executor executor;
    public final Object consumer;

    public ListenerWrapper(Object owner, Executor executor, Object consumer) {
        this.owner = owner;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
    }
}
