package com.jaldario.ap.dorlador.tv;

import androidx.leanback.app.LoadingBar;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.a_2;

import java.util.List;
import java.util.TreeMap;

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
    public int page;

    public void hideControls() {
        hideControlsOverlay(false);
    }

    // The rows shown above the hour rows: none besides the controls.
    public void addStaticRows() {
        setAdapter(rowsAdapter);
    }

    public TreeMap groupByHour(List recordings) {
        return RowGrouping.byHour(recordings);
    }

    // Moves one page back (-1) or forward (+1).
    public static void changePage(PlaybackFragmentTv fragment, int delta) {
        fragment.page += delta;
    }
}
