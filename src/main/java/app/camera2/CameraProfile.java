/*
 * Describes one stream of a camera: its identity, encoding, size, frame rate, URIs and PTZ
 * configuration, with a short description built for display.
 */
package app.camera2;

import ptz.PtzConfiguration;

/**
 * One stream profile of a camera, as Camera.toJson and fromJson store it.
 */
public final class CameraProfile {
    public String name;
    public String token;
    public String encoding;
    public int width;
    public int height;
    /**
     * The frame rate is kept as text, 25 unless a stored value replaces it.
     */
    public String frameRate = "25";
    public String snapshotUri;
    public String streamUri;
    public PtzConfiguration ptzConfiguration;
    /** Measured bitrate, kept for the session only. */
    public String bitrate;
    /** Set while a generic camera's stream test runs. */
    public boolean disabled;
    public boolean temporary;

    /** Short text of the profile: "WxH fps encoding". */
    public final String getDescription() {
        // Size always appears, and frame rate and encoding are added only when non-empty. For
        // example, 1920, 1080, 25 and H264 give 1920x1080 25 fps H264, and with both empty the
        // result is just 1920x1080.
        StringBuilder sb = new StringBuilder();
        sb.append(this.width).append('x').append(this.height);
        if (this.frameRate != null && !this.frameRate.isEmpty()) {
            sb.append(' ').append(this.frameRate).append(" fps");
        }
        if (this.encoding != null && !this.encoding.isEmpty()) {
            sb.append(' ').append(this.encoding);
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        return "CameraProfile{name='" + this.name + "', token='" + this.token + "', " + getDescription()
                + ", streamUri='" + this.streamUri + "'}";
    }
}
