// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package videospec;

public class VideoSpecBuilder {
    public Object mimeType;
    public Object mode;
    public Object resolution;
    public Object bitrate;
    public Object frameRate;
    public Object profile;
    public Object codecProfile;
    public <R> R build() {
        return null;
    }
}
