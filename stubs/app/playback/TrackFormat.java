// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

/** A track's format (Media3 Format). */
public class TrackFormat {
    public int height = -1;
    public DrmData drmData;
}
