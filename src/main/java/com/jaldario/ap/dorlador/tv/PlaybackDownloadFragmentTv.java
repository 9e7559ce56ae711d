package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.LoadingBar;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.a_2;

import java.util.AbstractList;
import java.util.TreeMap;

import app.camera2.Camera;
import discovery.AppComponents;

/**
 * TV list of a camera's recordings on the recorder, one row per hour, with download progress.
 */
public class PlaybackDownloadFragmentTv extends BrowseSupportFragment {
    public static final int REQUEST_CODE = 18;
    // The recordings client that downloads the chosen recording (ListenerRunnable kind 8).
    public app.isapi.RecordingApi cameraValidator;
    public View progressView;
    public View progressOverlay;
    // The download progress that CallbackRunnable kind 3 updates.
    public android.widget.ProgressBar progressBar;
    public android.widget.TextView progressText;
    public View progressLayout;
    public PlaybackDownloadFragmentTv listController = this;
    public a_2 rowsAdapter = new a_2(new ListRowPresenter());
    public long headerId;
    public boolean loading;
    public LoadingBar w0 = new LoadingBar(getProgressBarManager());
    public int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAdapter(rowsAdapter);
    }

    // The camera whose recordings are listed (extra SELECTED_PLAYBACK_CAMERA_NAME).
    public Camera getSource() {
        return AppComponents.get(getActivity()).getCameraStore().findByName(getActivity().getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME"));
    }

    // Reloads the list: the rows are rebuilt when the recordings arrive.
    public void refresh() {
        resetRows();
    }

    public void resetRows() {
        rowsAdapter.clear();
        headerId = 0L;
    }

    public TreeMap groupByHour(AbstractList recordings) {
        return RowGrouping.byHour(recordings);
    }

    // Moves the listed day back (-1) or forward (+1).
    public static void updateState(PlaybackDownloadFragmentTv fragment, int delta) {
        fragment.page += delta;
        fragment.refresh();
    }
}
