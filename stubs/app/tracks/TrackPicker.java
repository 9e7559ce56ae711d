// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the track selector.
package app.tracks;

import android.content.Context;

public final class TrackPicker {
    public final Context context;
    public TrackParams params = new TrackParams(new TrackParamsBuilder(null));

    public TrackPicker(Context context) {
        this.context = context;
    }

    public TrackParams getParams() {
        return params;
    }

    public void setParams(TrackParams params) {
        this.params = params;
    }
}
