// Stand-in for CameraX's ResolutionSelector (the device camera is a HOST): ratio, resolution and mode.
package O;

public class SizeSelector {
    public final AspectRatioRule aspectRatio;
    public final ResolutionBound resolution;
    public final int mode;

    public SizeSelector(AspectRatioRule aspectRatio, ResolutionBound resolution, int mode) {
        this.aspectRatio = aspectRatio;
        this.resolution = resolution;
        this.mode = mode;
    }
}
