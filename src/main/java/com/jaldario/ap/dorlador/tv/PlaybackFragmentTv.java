package com.jaldario.ap.dorlador.tv;

import androidx.leanback.app.PlaybackSupportFragment;

/**
 * TV browser of a camera's recordings (extra SELECTED_PLAYBACK_CAMERA_NAME), a page of days at a
 * time.
 */
public class PlaybackFragmentTv extends PlaybackSupportFragment {
    public boolean controlsShown = true;
    public PlaybackFragmentTv glue = this;
    public int page;

    public void hideControls() {
        hideControlsOverlay(false);
    }

    // Moves one page back (-1) or forward (+1).
    public static void changePage(PlaybackFragmentTv fragment, int delta) {
        fragment.page += delta;
    }
}
