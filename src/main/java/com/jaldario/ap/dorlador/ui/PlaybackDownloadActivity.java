/*
 * Lists one camera's recordings for a chosen day and downloads the one clicked. onCreate builds
 * the views in code and calls loadRecordings, which shows the centred spinner and posts a
 * SessionReleaseTask. showRecordings then hides the spinner and refills the recordings list in
 * place, a list the row adapter shares. changeDay shifts selectedDate and reloads. A row click
 * goes through CallbackDispatcher to onItemSelected, which opens a stream for that entry with
 * downloader and runs the download on a new thread, reporting through one EventRouter.
 */
package com.jaldario.ap.dorlador.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.RowGrouping;

import java.text.DateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;

import androidx.leanback.widget.G_2;
import app.camera2.Camera;
import app.camera2.RecordingEntry;
import app.isapi.CameraValidator;
import app.isapi.DownloadListener;
import discovery.AppComponents;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.EventRouter;
import dorlador.internal.SessionReleaseTask;
import h.HostActivity;
import model.StreamConfig;
import recordings.StreamCallback;

/**
 * Phone screen that lists and downloads the recordings of one camera (extra SELECTED_CAMERA_NAME)
 * for the chosen day.
 */
public class PlaybackDownloadActivity extends HostActivity {
    public static final int REQUEST_CODE = 7;
    public static int instanceCount;
    public G_2 downloader;
    public View progressView;
    /**
     * Set again in onCreate; changeDay moves it by whole days, and loadRecordings formats it for
     * dayView.
     */
    public Calendar selectedDate = Calendar.getInstance();
    /**
     * The row adapter holds this same object, so it is only cleared and refilled and never
     * replaced; the field is final.
     */
    public final ArrayList recordings = new ArrayList();
    public TextView dayView;
    public RecyclerView recordingList;

    /** The day bar, the list (clicks through CallbackDispatcher), the loading include and the download bar. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day starts from RowGrouping.day(0), not from the moment that Calendar.getInstance()
        // captured.
        selectedDate.setTime(RowGrouping.day(0));
        CallbackDispatcher clicks = new CallbackDispatcher(this, 16);
        recordingList = new RecyclerView(this);
        recordingList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps the same recordings list, and each row click is forwarded with its
        // position to CallbackDispatcher.
        recordingList.setAdapter(new PlaybackActivity.Rows(recordings) {
            @Override
            public void onRowClick(int position, View row) {
                clicks.onItemClick(position, row);
            }
        });
        FrameLayout list = new FrameLayout(this);
        list.addView(recordingList);
        ProgressBar loading = new ProgressBar(this);
        // Given this id so that loadRecordings and showRecordings can find it with findViewById;
        // it is centred over the list at wrap-content size (-2).
        loading.setId(R.id.progressBarInclude);
        list.addView(loading, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        // A horizontal bar pinned to the bottom at full width (-1), which starts hidden.
        progressView = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressView.setVisibility(View.GONE);
        list.addView(progressView, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
        dayView = new TextView(this);
        // setContentView has to come before loadRecordings, because that call looks up the spinner
        // by id and writes into dayView.
        setContentView(PlaybackActivity.dayList(this, dayView, list, v -> changeDay(-1), v -> changeDay(1)));
        loadRecordings();
    }

    // Moves the chosen day back (-1) or forward (+1).
    public void changeDay(int delta) {
        // Calendar.add carries over month and year ends, so -1 from the first of a month gives the
        // last day of the month before.
        selectedDate.add(Calendar.DATE, delta);
        loadRecordings();
    }

    // The chosen day's recordings are fetched (SessionReleaseTask mode 12) while the include shows.
    public void loadRecordings() {
        // Formatted in the date style of the default locale.
        dayView.setText(DateFormat.getDateInstance().format(selectedDate.getTime()));
        findViewById(R.id.progressBarInclude).setVisibility(View.VISIBLE);
        // Posting on the list runs the task on the main thread after this call returns, not inside
        // it.
        recordingList.post(new SessionReleaseTask(this, 12));
    }

    // Replaces the listed recordings.
    public void showRecordings(AbstractList list) {
        // Clearing and adding into the same object keeps the adapter's reference valid, and
        // notifyDataSetChanged then rebinds every row.
        findViewById(R.id.progressBarInclude).setVisibility(View.GONE);
        recordings.clear();
        recordings.addAll(list);
        recordingList.getAdapter().notifyDataSetChanged();
    }

    public Camera getCamera() {
        // Looked up again from the intent extra on every call, so the activity keeps no camera of
        // its own.
        return AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // A recording row was clicked: the recording is fetched from the address that the downloader
    // opens for it, with its progress, result or error on EventRouter's download views.
    public static void onItemSelected(PlaybackDownloadActivity activity, int position) {
        // position indexes recordings as bound, and the element there must be a RecordingEntry.
        RecordingEntry entry = (RecordingEntry) activity.recordings.get(position);
        Camera camera = activity.getCamera();
        // One router per click receives the progress, status and result of this download.
        EventRouter router = new EventRouter(activity, 17);
        StreamConfig config = new StreamConfig();
        // Only remote is set, and the other StreamConfig fields keep their defaults.
        config.remote = true;
        activity.downloader.openStream(activity, camera, config, Uri.parse(entry.uri), new StreamCallback() {
            @Override
            public void onStream(Uri uri) {
                // A copy carries the opened address, which leaves the listed entry's uri
                // unchanged.
                RecordingEntry download = new RecordingEntry(entry.startTime, entry.endTime, entry.token, entry.scheduledRecording);
                download.uri = uri.toString();
                // Progress is reset to 0 before the worker thread starts.
                router.onProgress(0);
                // The download runs on its own thread, so the stream callback returns at once.
                new Thread(() -> CameraValidator.create(camera).start(activity, camera, download, null, new DownloadListener() {
                    @Override
                    public void updateDownloadProgress(int progress) {
                        router.onProgress(progress);
                    }

                    @Override
                    public void showDownloadError(String detail) {
                        router.onStatusMessage(detail);
                    }

                    @Override
                    public void handleNoop() {
                    }

                    @Override
                    public void onMessage(String path) {
                        // Completion sets progress to 100 before the path is shown.
                        router.onProgress(100);
                        router.showDownloadMessage(path);
                    }
                })).start();
            }

            @Override
            public void onError(String message) {
                // A failed stream open is reported on the router, and no download thread is
                // started.
                router.onStatusMessage(message);
            }
        });
    }
}
