// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

import java.util.ArrayList;
import java.util.List;

/** The tracks of the player (Media3 Tracks). */
public class TrackInfo {
    public final List groups = new ArrayList();

    public boolean containsType(int trackType) {
        // Always false, unlike media3 Tracks, which checks its groups.
        return false;
    }
}
