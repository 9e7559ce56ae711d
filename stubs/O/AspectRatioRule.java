// Stand-in for CameraX's AspectRatioStrategy (the device camera is a HOST): the preferred ratio (1 = 16:9).
package O;

public class AspectRatioRule {
    public final int ratio;

    public AspectRatioRule(int ratio) {
        this.ratio = ratio;
    }
}
