// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

public class TrackInfo {
    public <R> R containsType(int p0) {
        return null;
    }
}
