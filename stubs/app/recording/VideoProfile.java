// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class VideoProfile {
    public VideoProfile() {
    }
    public Object bitrate;
    public Object bitDepth;
    public Object frameRate;
    public Object width;
    public Object height;
    public Object codec;
    public Object mediaType;
    public Object profile;
    public Object chromaSubsampling;
    public Object hdrFormat;
    public VideoProfile(int p0, String p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
    }
}
