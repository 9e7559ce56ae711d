// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.recording;

public class UseCaseOptions extends UseCaseConfig {
    public java.util.ArrayList getCustomOrderedResolutions() {
        return null;
    }
    public android.util.Size getMaxResolution() {
        return null;
    }
    public selector.ResolutionSelection getResolutionSelector() {
        return null;
    }
    public selector.ResolutionSelection getResolutionSelectorOrNull() {
        return null;
    }
    public java.util.List getSupportedResolutions() {
        return null;
    }
    public int getTargetAspectRatio() {
        return 0;
    }
    public android.util.Size getTargetResolution() {
        return null;
    }
    public Object getTargetRotation() {
        return null;
    }
    /**
     * Always false; CameraX's ImageOutputConfig reports whether the aspect-ratio option is set.
     */
    public boolean hasTargetAspectRatio() {
        return false;
    }
}
