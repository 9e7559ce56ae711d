// Stand-in for CameraX internals (not rebuilt; no job runs them): the TextureView preview.
package app.preview;

import java.util.concurrent.atomic.AtomicReference;

public class TextureImplementation extends PreviewImplementation {
    public boolean surfaceDetached;
    public AtomicReference nextFrame;

    public TextureImplementation(Object view, Object transform) {
        super(view, transform);
    }
}
