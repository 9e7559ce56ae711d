// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package processing;

public class FrameProcessor {
    public static Object release() {
        return null;
    }
    public static Object setInput(core.SurfaceOutput a0) {
        return null;
    }
}
