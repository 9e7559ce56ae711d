// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package processing;

public class SurfaceOutputFactory {
    public SurfaceOutputFactory(processing.ProcessorEdge a0, processing.DeferredSurface a1, int a2, core.TransformInfo a3, Object a4) {
    }
}
