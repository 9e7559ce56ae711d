package com.jaldario.ap.dorlador.ui;

import java.util.ArrayList;
import java.util.List;

import h.HostActivity;

/**
 * Phone list of the recorded events of a camera.
 */
public class PlaybackActivity extends HostActivity {
    public static final int REQUEST_CODE = 11;
    public final ArrayList events = new ArrayList();

    // Replaces the listed events.
    public void showEvents(List list) {
        events.clear();
        events.addAll(list);
    }

    // Opens the event at this position.
    public static void openItem(PlaybackActivity activity, int position) {
    }
}
