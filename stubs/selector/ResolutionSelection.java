// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package selector;

public class ResolutionSelection {
    public int allowedMode;
    public selector.RatioStrategy ratioStrategy;
    public selector.SizeStrategy sizeStrategy;
}
