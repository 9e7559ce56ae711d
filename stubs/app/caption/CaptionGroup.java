// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the current subtitle cues.
package app.caption;

import java.util.Collections;
import java.util.List;

public final class CaptionGroup {
    public static final CaptionGroup EMPTY = new CaptionGroup(Collections.emptyList());
    public final List cues;

    public CaptionGroup(List cues) {
        this.cues = cues;
    }
}
