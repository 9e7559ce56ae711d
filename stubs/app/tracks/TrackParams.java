// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the track selection parameters: the disabled track types.
package app.tracks;

import java.util.HashSet;
import java.util.Set;

public final class TrackParams {
    public final Set<Integer> disabledTypes;

    public TrackParams(TrackParamsBuilder builder) {
        this.disabledTypes = new HashSet<>(builder.disabledTypes);
    }
}
