/*
 * Shows one archived snapshot image and offers save and play. Every onResume posts a
 * SessionReleaseTask on the image view, and showSnapshot stores the key in shown and decodes its
 * file into the view. Save runs SnapshotSaveTask on a new thread. Play writes a connecting status
 * and looks up the event's recordings for shown, forwarding the answer to CallbackDispatcher.
 * Failures while building that lookup are logged under snapev and sent to onError.
 */
package com.jaldario.ap.dorlador.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.ap.dorlador.R;

import java.util.List;

import app.camera2.DateFormats;
import app.camera2.DeviceKey;
import app.camera3.SnapshotSaveTask;
import app.motion.diff.MonitorPanel;
import app.recordings.RecordingManager;
import discovery.ErrorLogger;
import discovery.RecordingListener;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.SessionReleaseTask;
import h.HostActivity;

/**
 * Phone screen of one archived snapshot (the shared selection): save copies it to the gallery,
 * play opens the recording of the moment it was taken.
 */
public class SnapshotActivity extends HostActivity {
    public static int instanceCount;
    /**
     * Set by showSnapshot; the play button looks up recordings for this key.
     */
    public DeviceKey shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_snapshot);
        // The save task gets its own thread, which keeps the file work off the main thread.
        findViewById(R.id.snapshot_save).setOnClickListener(v -> new Thread(new SnapshotSaveTask(this)).start());
        // The recordings reach CallbackDispatcher: a list opens the player, an error is shown.
        CallbackDispatcher events = new CallbackDispatcher(this, 6);
        findViewById(R.id.snapshot_play).setOnClickListener(v -> {
            ((TextView) findViewById(R.id.snapStatusText)).setText(R.string.status_connecting);
            // shown is read at click time, so the snapshot shown most recently is the one used.
            loadEventRecordings(this, shown, new RecordingListener() {
                @Override
                public void onRecordings(List recordings) {
                    events.onRecordingsLoaded(recordings);
                }

                @Override
                public void onError(String message) {
                    events.onError(message);
                }
            });
        });
    }

    // The selected snapshot is shown on every resume.
    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.imag).post(new SessionReleaseTask(this, 13));
    }

    // Shows the snapshot file of the key full screen.
    public void showSnapshot(DeviceKey key) {
        // key.name is the image file's path; decodeFile returns null for a file it cannot decode,
        // and that clears the view.
        shown = key;
        ((ImageView) findViewById(R.id.imag)).setImageBitmap(BitmapFactory.decodeFile(key.name));
    }

    // Looks up the recordings of the day of a snapshot, as of an event of its camera at the time it was taken.
    public static void loadEventRecordings(Context context, DeviceKey key, RecordingListener listener) {
        try {
            // key.ip is parsed as the snapshot's timestamp and key.name is passed as its file; a
            // null key or an unparsable time throws here and lands in the catch.
            MonitorPanel event = new MonitorPanel(key.camera.name, null, key.name, DateFormats.parseTimestamp(key.ip), null, null);
            RecordingManager.getInstance().loadRecordingsForEvent(context, event, listener);
        } catch (Exception e) {
            ErrorLogger.getInstance().logError("snapev", e);
            // The listener receives the exception's localized message, which can be null.
            listener.onError(e.getLocalizedMessage());
        }
    }
}
