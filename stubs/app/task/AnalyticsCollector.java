// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.task;

import android.util.SparseArray;

public class AnalyticsCollector {
    public final SparseArray eventTimes = new SparseArray();
}
