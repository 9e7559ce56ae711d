// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.quality;

public class VideoQuality {
    public static final app.quality.VideoQuality HIGHEST = new VideoQuality();
    public static final app.quality.VideoQuality LOWEST = new VideoQuality();
    public static final app.quality.VideoQuality SD = new VideoQuality();
    public static final app.quality.VideoQuality HD = new VideoQuality();
    public static final app.quality.VideoQuality FHD = new VideoQuality();
    public static final app.quality.VideoQuality UHD = new VideoQuality();
    public static final java.util.List ALL = java.util.Arrays.asList(LOWEST, SD, HD, FHD, UHD, HIGHEST);
}
