/*
 * An immutable bundle of everything one search needs: the merger, the context, the camera, the
 * from and to dates, and the callback that receives the results or the error.
 */
package app.ui.tasks;

import android.content.Context;

import java.util.Date;

import app.camera2.Camera;
import app.search.RecordingMerger;

/**
 * One recordings search of a camera between two dates, the merger of its results and the
 * callback that hears them.
 */
public final class RecordingSearch {
    public final RecordingMerger searcher;
    public final Context context;
    public final Camera camera;
    public final Date from;
    public final Date to;
    public final ResultCallback callback;

    public RecordingSearch(RecordingMerger searcher, Context context, Camera camera, Date from, Date to, ResultCallback callback) {
        this.searcher = searcher;
        this.context = context;
        this.camera = camera;
        this.from = from;
        this.to = to;
        this.callback = callback;
    }
}
