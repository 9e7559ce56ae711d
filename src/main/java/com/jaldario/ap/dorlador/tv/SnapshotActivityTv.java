/*
 * Shows one snapshot and offers save and play. Each onResume posts SessionReleaseTask kind 7 to
 * the image view, and showSnapshot stores the key in shown and passes the decoded file to
 * MultiTaskRunnable kind 16. Save runs SnapshotSaver through ActivityTask kind 24 on a new thread.
 * Play sets the status to connecting and asks SnapshotActivity for the recordings of shown, then
 * routes either the list or the error to a single EventRouter. Play reads shown, so it needs
 * showSnapshot to have run first.
 */
package com.jaldario.ap.dorlador.tv;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.SnapshotActivity;

import java.util.List;

import app.async.ActivityTask;
import app.camera2.DeviceKey;
import app.ui.tasks.MultiTaskRunnable;
import discovery.RecordingListener;
import dorlador.internal.EventRouter;
import dorlador.internal.SessionReleaseTask;
import dorlador.internal.SnapshotSaver;
import h.HostActivity;

/**
 * TV screen that shows one archived snapshot (the shared selection, no extras): save copies it to
 * the gallery, play opens the recording of the moment it was taken.
 */
public class SnapshotActivityTv extends HostActivity {
    public static int instanceCount;
    public DeviceKey shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_snapshot_tv);
        // Each click starts a new thread, so repeated clicks can run several saves at once.
        findViewById(R.id.snapshot_save).setOnClickListener(v -> new Thread(new ActivityTask(new SnapshotSaver(this), 24)).start());
        // The recordings reach EventRouter kind 4: a list opens the player, a message is shown.
        EventRouter events = new EventRouter(this, 4);
        // The router built above is shared by every play click's listener.
        findViewById(R.id.snapshot_play).setOnClickListener(v -> {
            ((TextView) findViewById(R.id.segment)).setText(R.string.status_connecting);
            SnapshotActivity.loadEventRecordings(this, shown, new RecordingListener() {
                @Override
                public void onRecordings(List recordings) {
                    events.onEventsReceived(recordings);
                }

                @Override
                public void onError(String message) {
                    events.onStatusMessage(message);
                }
            });
        });
    }

    // The selected snapshot is shown on every resume.
    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.imag).post(new SessionReleaseTask(this, 7));
    }

    // Shows the snapshot file of the key full screen (MultiTaskRunnable kind 16).
    public void showSnapshot(DeviceKey key) {
        shown = key;
        // decodeFile reads the whole full-size file on the calling thread and returns null when it
        // can't decode it. run() is called directly, so the task does not get a thread of its own.
        new MultiTaskRunnable(this, 16, BitmapFactory.decodeFile(key.name), false).run();
    }
}
