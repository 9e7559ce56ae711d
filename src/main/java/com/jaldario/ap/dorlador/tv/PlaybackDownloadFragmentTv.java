package com.jaldario.ap.dorlador.tv;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * TV list of a camera's recordings on the recorder, with download progress.
 */
public class PlaybackDownloadFragmentTv extends Fragment {
    public static final int REQUEST_CODE = 18;
    public View progressView;
    public android.widget.ProgressBar progressBar;
    public android.widget.TextView progressText;
    public View progressLayout;
    public View progressOverlay;
    public PlaybackDownloadFragmentTv listController = this;
    public int page;

    // Reloads the list.
    public void refresh() {
    }

    // Moves the listed day back (-1) or forward (+1).
    public static void updateState(PlaybackDownloadFragmentTv fragment, int delta) {
        fragment.page += delta;
        fragment.refresh();
    }
}
