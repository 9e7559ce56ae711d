/*
 * Lists one day's recordings from the camera's recorder as browse rows and downloads the one that
 * is clicked. page is a day offset from today. refresh clears the rows, works out that day's range
 * from local midnight to the end of the day, and searches on a background thread. Each Recording
 * becomes a RecordingEntry that is handed to G_2 with the others. updateState pages by changing
 * the offset and refreshing, and the progress overlay is built once the view exists.
 */
package com.jaldario.ap.dorlador.tv;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.LoadingBar;
import androidx.leanback.widget.G_2;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.a_2;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import app.camera2.Camera;
import app.camera2.DateFormats;
import app.camera2.RecordingEntry;
import app.isapi.CameraValidator;
import app.isapi.QueuedTask;
import app.isapi.RecordingApi;
import camera.Recording;
import discovery.AppComponents;
import dorlador.internal.EventRouter;

/**
 * TV list of a camera's recordings on the recorder, one row per hour, with download progress.
 */
public class PlaybackDownloadFragmentTv extends BrowseSupportFragment {
    public static final int REQUEST_CODE = 18;
    // The recordings client that lists the day (refresh) and downloads the chosen recording (ListenerRunnable kind 8).
    public app.isapi.RecordingApi cameraValidator;
    public View progressView;
    public View progressOverlay;
    // The download progress that CallbackRunnable kind 3 updates.
    public android.widget.ProgressBar progressBar;
    public android.widget.TextView progressText;
    public View progressLayout;
    public PlaybackDownloadFragmentTv listController = this;
    public a_2 rowsAdapter = new a_2(new ListRowPresenter());
    /**
     * Reset to 0 by resetRows on every refresh.
     */
    public long headerId;
    /**
     * Set true whenever a search starts.
     */
    public boolean loading;
    public LoadingBar w0 = new LoadingBar(getProgressBarManager());
    /**
     * Day offset from today: 0 is today and -1 is yesterday.
     */
    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is set before refresh, so the row that resetRows adds shows at once.
        setAdapter(rowsAdapter);
        // A recording downloads, a day card pages (EventRouter.n).
        EventRouter clicks = new EventRouter(this, 18);
        setOnItemViewClickedListener((itemHolder, item, rowHolder, row) -> clicks.n(item, row));
        // The first search starts here, before onViewCreated, so progressOverlay is still null at
        // that point; refresh checks for this.
        refresh();
    }

    // The download progress over the rows, shown while a recording downloads.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout overlay = new LinearLayout(getContext());
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0xCC263238);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressText = new TextView(getContext());
        // 400 pixels wide and wrap_content high.
        overlay.addView(progressBar, new LinearLayout.LayoutParams(400, -2));
        overlay.addView(progressText);
        // Hidden until a download shows it.
        overlay.setVisibility(View.GONE);
        // One overlay under three names; all three are null until onViewCreated.
        progressOverlay = progressView = progressLayout = overlay;
        ((ViewGroup) view).addView(overlay, new FrameLayout.LayoutParams(-1, -1));
    }

    // The camera whose recordings are listed (extra SELECTED_PLAYBACK_CAMERA_NAME).
    public Camera getSource() {
        // The camera store is searched by name on every call.
        return AppComponents.get(getActivity()).getCameraStore().findByName(getActivity().getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME"));
    }

    // Reloads the list: the recorder's recordings of the shown day come back as rows through G_2
    // (ListenerRunnable kind 6), a failed search as its message (kind 7).
    public void refresh() {
        // The rows are cleared first, so the previous day's hour rows never stay under the new
        // day's title.
        resetRows();
        if (progressOverlay != null) {
            progressOverlay.setVisibility(View.GONE);
        }
        loading = true;
        w0.show();
        Camera camera = getSource();
        // An application context, so the search thread does not hold on to the fragment's context.
        Context context = getContext().getApplicationContext();
        Date from = RowGrouping.day(page);
        // 86399999 ms is one day minus one millisecond, so a range that starts at 00:00:00.000
        // ends at 23:59:59.999 of the same day.
        Date to = new Date(from.getTime() + 86399999L);
        // The client is created once, for the camera of the first refresh, and reused on every
        // later page.
        if (cameraValidator == null) {
            cameraValidator = CameraValidator.create(camera);
        }
        // Copied into a local so that the thread uses the client as it was at this call.
        RecordingApi api = cameraValidator;
        G_2 rows = new G_2(16, this, camera);
        // A new thread on each refresh, so the UI thread never waits on the recorder.
        new Thread(() -> api.searchRecordings(context, camera, from, to, new QueuedTask() {
            @Override
            public void onResults(List list) {
                ArrayList entries = new ArrayList();
                for (Recording recording : (List<Recording>) list) {
                    // A recording without an end date gets a null end; otherwise the end is
                    // formatted as a timestamp.
                    String end = recording.endDate == null ? null : DateFormats.timestampFormat().format(recording.endDate);
                    // The start time is kept as the recorder gave it.
                    RecordingEntry entry = new RecordingEntry(recording.startTime, end, recording.fileName, true);
                    // Carries the recorder's playback URI along with the entry.
                    entry.uri = recording.playbackUri;
                    entries.add(entry);
                }
                // All entries are handed over at once, in the order the recorder returned them.
                rows.onItemsChanged(entries);
            }

            @Override
            public void onError(String message) {
                rows.onMessage(message);
            }
        })).start();
    }

    // The rows start with the shown day and its paging cards.
    public void resetRows() {
        rowsAdapter.clear();
        // Header ids restart at 0 for each day's rows.
        headerId = 0L;
        // The day row uses the same page offset as the search, so its title matches the range
        // searched.
        rowsAdapter.m(RowGrouping.dayRow(RowGrouping.day(page)));
    }

    public TreeMap groupByHour(AbstractList recordings) {
        // Delegates to RowGrouping.byHour, which maps each local hour to the recordings that start
        // in it.
        return RowGrouping.byHour(recordings);
    }

    // Moves the listed day back (-1) or forward (+1).
    public static void updateState(PlaybackDownloadFragmentTv fragment, int delta) {
        // page has no bound, so paging past today searches those days like any other.
        fragment.page += delta;
        fragment.refresh();
    }
}
