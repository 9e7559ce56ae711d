/*
 * Builds a leanback browse screen over one camera's snapshot archive. onCreate sets the rows
 * adapter and the title, wires the click and selection handlers, raises loading and queues
 * ActivityTask kind 26 on the single-thread executor. loadChunk asks DiagnosticsLog's counter
 * instance for the snapshots in a time range and passes the list to a G_2 built with kind 17, this
 * fragment and the camera. groupByDate and getCardOptions supply the row grouping and the card
 * decode settings. The chunk dates, headerIdCounter and loading are shared with those tasks and
 * are not changed in this class.
 */
package com.jaldario.ap.dorlador.tv;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.LoadingBar;
import androidx.leanback.widget.G_2;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.a_2;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.async.ActivityTask;
import app.camera2.Camera;
import app.motion.diff.DiagnosticsLog;
import discovery.SnapshotsCallback;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.CameraCallbacks;

/**
 * TV rows of the archived snapshots of a camera (extra SELECTED_PLAYBACK_CAMERA_NAME), one row
 * per day, loaded in 48 h chunks; the last row "..." loads the previous chunk.
 */
public class SnapshotsFragmentTv extends BrowseSupportFragment {
    public static int initState;
    public boolean loading;
    public a_2 rowsAdapter = new a_2(new ListRowPresenter());
    // Id of the last row's header, the "..." row that loads the previous chunk.
    public long headerIdCounter;
    public Date chunkStart;
    public Date chunkEnd;
    /**
     * w0 and loadIndicator hold the same LoadingBar, built at field initialization over the
     * fragment's progress bar manager.
     */
    public LoadingBar w0 = new LoadingBar(getProgressBarManager());
    public LoadingBar loadIndicator = w0;
    /**
     * One worker thread with an unbounded queue, so queued loads run one after another in
     * submission order and never in parallel.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAdapter(rowsAdapter);
        setTitle(getActivity().getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME"));
        // A card click opens the snapshot (CallbackDispatcher); selecting the "..." row loads the
        // previous 48 h (CameraCallbacks).
        CallbackDispatcher clicks = new CallbackDispatcher(this, 5);
        setOnItemViewClickedListener((itemHolder, item, rowHolder, row) -> clicks.n(item, row));
        CameraCallbacks more = new CameraCallbacks(this, 20);
        setOnItemViewSelectedListener((itemHolder, item, rowHolder, row) -> more.z(null, item, null, row));
        loading = true;
        // This is the first chunk load; later loads go through getExecutor, so they queue behind
        // it.
        executor.execute(new ActivityTask(this, 26));
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    // Lists the camera's snapshots taken between start and end; the rows are added on the UI thread.
    public void loadChunk(Camera camera, Date end, Date start) {
        final G_2 rows = new G_2(17, this, camera);
        // This method takes end before start, but listSnapshots is called with start before end.
        DiagnosticsLog.getCounterInstance().listSnapshots(getActivity(), camera, start, end, new SnapshotsCallback() {
            @Override
            public void onSnapshots(List snapshots) {
                rows.onSnapshotsLoaded(snapshots);
            }
        });
    }

    // Snapshot cards decode their pictures at a quarter of the size.
    public BitmapFactory.Options getCardOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 keeps one pixel in four in each direction, so a 1920x1080 picture decodes
        // to 480x270 and uses a sixteenth of the memory.
        options.inSampleSize = 4;
        return options;
    }

    public Map groupByDate(List snapshots) {
        // The list and the map are raw types, so element types are not checked here and the caller
        // must pass what RowGrouping expects.
        return RowGrouping.byDate(snapshots);
    }
}
