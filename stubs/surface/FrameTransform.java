// Stand-in for a CameraX internal (the dual-output surface transform) under an invented name: plainest compiling form.
package surface;

public class FrameTransform {
    public final CameraConfig consumer;
    public final FrameProvider provider;
    public final int format;
    public final Object primaryInfo;
    public final Object secondaryInfo;

    public FrameTransform(CameraConfig consumer, FrameProvider provider, int format, Object primaryInfo, Object secondaryInfo) {
        this.consumer = consumer;
        this.provider = provider;
        this.format = format;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
    }
}
