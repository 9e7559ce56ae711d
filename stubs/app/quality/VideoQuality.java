// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.quality;

public class VideoQuality {
    public Object ALL;
    public Object HIGHEST;
    public Object LOWEST;
    public Object SD;
    public Object HD;
    public Object FHD;
    public Object UHD;
}
