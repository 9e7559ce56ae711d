// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package futures;

public class FutureChains {
    public static futures.ChainFuture chain(java.lang.Object a0, processing.SurfaceOutputFactory a1, java.lang.Object a2) {
        return null;
    }
}
