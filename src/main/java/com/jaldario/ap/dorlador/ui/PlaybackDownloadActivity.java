package com.jaldario.ap.dorlador.ui;

import android.view.View;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;

import androidx.leanback.widget.G_2;
import app.camera2.Camera;
import discovery.AppComponents;
import h.HostActivity;

/**
 * Phone screen that lists and downloads the recordings of one camera (extra SELECTED_CAMERA_NAME)
 * for the chosen day.
 */
public class PlaybackDownloadActivity extends HostActivity {
    public static final int REQUEST_CODE = 7;
    public static int instanceCount;
    public G_2 downloader;
    public View progressView;
    public Calendar selectedDate = Calendar.getInstance();
    public final ArrayList recordings = new ArrayList();

    // Replaces the listed recordings.
    public void showRecordings(AbstractList list) {
        recordings.clear();
        recordings.addAll(list);
    }

    public Camera getCamera() {
        return AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // A recording row was clicked.
    public static void onItemSelected(PlaybackDownloadActivity activity, int position) {
    }
}
