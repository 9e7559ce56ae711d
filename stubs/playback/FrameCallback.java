// Stand-in for dynamicanimation AnimationHandler internals under an invented name; no app job runs them: plainest compiling form.
package playback;

public class FrameCallback {
    public FrameCallback(discovery.PanTiltRange a0) {
    }
}
