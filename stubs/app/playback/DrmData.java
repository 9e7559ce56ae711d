// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

import java.util.UUID;

/** DRM init data (Media3 DrmInitData). */
public class DrmData {
    public static class Scheme {
        public UUID uuid;
    }

    public int schemeCount;
    public Scheme[] schemes = new Scheme[0];
}
