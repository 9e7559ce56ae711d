// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

/** A track group and which of its tracks are selected (Tracks.Group). */
public class TrackGroupInfo {
    public static class Group {
        public TrackFormat[] formats = new TrackFormat[0];
    }

    public int length;
    public boolean[] selected = new boolean[0];
    public Group group = new Group();
}
