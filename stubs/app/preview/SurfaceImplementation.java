// Stand-in for CameraX internals (not rebuilt; no job runs them): the SurfaceView preview.
package app.preview;

public class SurfaceImplementation extends PreviewImplementation {

    public SurfaceImplementation(Object view, Object transform) {
        super(view, transform);
    }
}
