// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the track selection parameters builder.
package app.tracks;

import java.util.HashSet;
import java.util.Set;

public final class TrackParamsBuilder {
    public final Set<Integer> disabledTypes = new HashSet<>();

    public TrackParamsBuilder(TrackParams params) {
        if (params != null) {
            disabledTypes.addAll(params.disabledTypes);
        }
    }
}
