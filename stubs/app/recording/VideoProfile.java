// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class VideoProfile {
    public VideoProfile() {
    }
    public int bitrate;
    public int bitDepth;
    public int frameRate;
    public int width;
    public int height;
    public int codec;
    public String mediaType;
    public int profile;
    public int chromaSubsampling;
    public int hdrFormat;
    public VideoProfile(int p0, String p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
    }
}
