/*
 * Browses one day's recordings, grouped by hour, inside a playback fragment. onCreate puts the day
 * row in place, sets the adapter and starts load. load asks RecordingManager for the recordings of
 * the day that page names and passes the result or the error to the CallbackDispatcher. changePage
 * shifts page by whole days and loads again.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;

import androidx.leanback.app.LoadingBar;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.a_2;

import java.util.List;
import java.util.TreeMap;

import app.motion.diff.MonitorPanel;
import app.recordings.RecordingManager;
import discovery.RecordingListener;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.CameraCallbacks;

/**
 * TV browser of a camera's recordings (extra SELECTED_PLAYBACK_CAMERA_NAME), one row per hour of
 * the shown day.
 */
public class PlaybackFragmentTv extends PlaybackSupportFragment {
    public boolean controlsShown = true;
    public PlaybackFragmentTv glue = this;
    public a_2 rowsAdapter = new a_2(new ListRowPresenter());
    public long headerIdCounter;
    public boolean loading;
    public LoadingBar w0 = new LoadingBar(getProgressBarManager());
    /**
     * Day offset from today: 0 is today.
     */
    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day row is added before the adapter is set, so it is the first row.
        addStaticRows();
        setAdapter(rowsAdapter);
        // A recording opens the player, a day card pages (CameraCallbacks.n).
        CameraCallbacks clicks = new CameraCallbacks(this, 13);
        setOnItemViewClickedListener((itemHolder, item, rowHolder, row) -> clicks.n(item, row));
        load();
    }

    // Loads the shown day's recordings; they come back through CallbackDispatcher kind 4.
    public void load() {
        loading = true;
        w0.show();
        CallbackDispatcher loaded = new CallbackDispatcher(this, 4);
        // Only the camera name and the day's local midnight are given; every other field is null.
        MonitorPanel dayStart = new MonitorPanel(getActivity().getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME"), null, null, RowGrouping.day(page), null, null);
        RecordingManager.getInstance().loadRecordingsForEvent(getContext(), dayStart, new RecordingListener() {
            @Override
            public void onRecordings(List recordings) {
                loaded.onRecordingsLoaded(recordings);
            }

            @Override
            public void onError(String message) {
                loaded.onError(message);
            }
        });
    }

    public void hideControls() {
        // false makes the controls hide without animation.
        hideControlsOverlay(false);
    }

    // The row shown above the hour rows: the day and its paging cards.
    public void addStaticRows() {
        rowsAdapter.m(RowGrouping.dayRow(RowGrouping.day(page)));
    }

    public TreeMap groupByHour(List recordings) {
        return RowGrouping.byHour(recordings);
    }

    // Moves one day back (-1) or forward (+1).
    public static void changePage(PlaybackFragmentTv fragment, int delta) {
        // page has no bound, so paging past today loads those days too.
        fragment.page += delta;
        fragment.load();
    }
}
