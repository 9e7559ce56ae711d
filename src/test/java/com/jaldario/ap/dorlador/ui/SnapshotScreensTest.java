/*
 * Robolectric tests for the snapshot album, the snapshot viewer and the event monitor, on phone
 * and TV, all built around one JPEG archived before each test. Screens load their content off the
 * main thread, so waitFor alternates short sleeps with draining the main looper until a condition
 * holds. The shared checks assertSavedToGallery and assertPlayerOpened compare the gallery insert
 * and the player intent across both form factors. The no-recordings test serves ONVIF search
 * replies from a FakeCamera and passes the snapshot to the screens through DiagnosticsLog's
 * counter instance instead of an intent.
 */
package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.h0_2;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.CameraDetailsActivityTv;
import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotsActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotsFragmentTv;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.function.BooleanSupplier;

import app.camera2.DeviceKey;
import app.media.MediaUtilsKt;
import app.motion.diff.DiagnosticsLog;
import app.motion.diff.MonitorPanel;
import discovery.AppComponents;
import discovery.FakeCamera;

@RunWith(RobolectricTestRunner.class)
public class SnapshotScreensTest {
    /**
     * The application each test works against, set in archive().
     */
    Application app;
    /**
     * Path returned by saveBitmapAsJpeg. Its file name without ".jpg" is the time string behind
     * the gallery title and the DeviceKey ip.
     */
    String archived;

    // The camera Gate, of a cloud brand (its recordings are one a day), with one snapshot archived as the motion
    // service writes it.
    @Before
    public void archive() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Gate's stored info gets manufacturer "LC" before it is stored, so the stored camera
        // carries that brand.
        JSONObject gate = MainActivityTest.camera("Gate", new Object[] {"main", 640, 360, "rtsp://127.0.0.1:9/main"});
        gate.getJSONObject("info").put("manufacturer", "LC");
        MainActivityTest.store(gate);
        // A 64x48 bitmap is written under archsnap/Gate with a name from the current time, so it
        // falls on today's date.
        archived = MediaUtilsKt.saveBitmapAsJpeg(app, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888),
                MediaUtilsKt.createPhotoFileName(new Date()), "archsnap/Gate");
    }

    /**
     * Waits up to 100 rounds of 30 ms, about 3 seconds, draining the main looper each round so
     * callbacks posted by background threads can run. The final assert fails the test if the
     * condition never held. A condition that is already true costs no sleep.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // The gallery got the snapshot under <camera>_<time>, and the saved message names it.
    void assertSavedToGallery(String message) throws Exception {
        // For an archived file named T.jpg, the title is "Gate_T" and the expected message has
        // "Gate_T.jpg" in place of %1$s.
        String title = "Gate_" + new File(archived).getName().replace(".jpg", "");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(message.replace("%1$s", title + ".jpg"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Reads the first insert into the content resolver, so the save must be the only insert in
        // the test.
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(title, values.getAsString("title"));
    }

    // Play found the recordings of the snapshot's day and opened the player on its camera.
    static void assertPlayerOpened(android.app.Activity snapshot) throws Exception {
        // Peeking keeps the intent queued, so the following get returns the same one.
        waitFor(() -> shadowOf(snapshot).peekNextStartedActivity() != null);
        Intent player = shadowOf(snapshot).getNextStartedActivity();
        assertEquals(PlaybackVideoActivityTv.class.getName(), player.getComponent().getClassName());
        assertEquals("Gate", player.getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // Phone: the album of the camera (the details menu's "Personal album") lists the archive; a row opens
    // the snapshot, which shows, is saved to the gallery and plays the recording of its moment.
    @Test
    public void phoneAlbumListsTheArchiveAndOpensAndSavesASnapshot() throws Exception {
        Intent intent = new Intent(app, SnapshotsActivity.class).putExtra("SELECTED_CAMERA_NAME", "Gate");
        SnapshotsActivity album = Robolectric.buildActivity(SnapshotsActivity.class, intent).setup().get();
        // The album loads asynchronously, so the test waits until the adapter holds the single
        // archived item.
        waitFor(() -> album.recyclerView.getAdapter().getItemCount() == 1);
        // RecyclerView creates view holders only during layout, so it is measured and laid out at
        // 480x800 before row 0 is looked up and clicked.
        album.recyclerView.measure(0, 0);
        album.recyclerView.layout(0, 0, 480, 800);
        album.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The viewer is built from the intent the row click started.
        SnapshotActivity snapshot = Robolectric.buildActivity(SnapshotActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer shows the archived file itself.
        assertEquals(archived, snapshot.shown.name);
        assertNotNull(((BitmapDrawable) ((ImageView) snapshot.findViewById(R.id.imag)).getDrawable()).getBitmap());
        snapshot.findViewById(R.id.snapshot_save).performClick();
        assertSavedToGallery(app.getString(R.string.snapshotsavedmessage));

        snapshot.findViewById(R.id.snapshot_play).performClick();
        // The status reads "connecting" straight after the click, before the recording search
        // finishes.
        assertEquals(app.getString(R.string.status_connecting), ((TextView) snapshot.findViewById(R.id.snapStatusText)).getText().toString());
        assertPlayerOpened(snapshot);
    }

    // TV: the camera's details open its album, rows by day; a card opens the snapshot, which shows, is
    // saved and plays; selecting the last row "..." loads the 48 hours before.
    @Test
    public void tvAlbumFromCameraDetailsOpensAndSavesASnapshot() throws Exception {
        // The details screen is opened for Gate by name.
        CameraDetailsActivityTv details = Robolectric.buildActivity(CameraDetailsActivityTv.class,
                new Intent(app, CameraDetailsActivityTv.class).putExtra("SELECTED_CAMERA_NAME", "Gate")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(details.getSupportFragmentManager());
        // Clicking action id 8 must start the album with the camera in
        // SELECTED_PLAYBACK_CAMERA_NAME, a different extra from the phone's.
        step.onGuidedActionClicked(step.findActionById(8));
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals("Gate", opened.getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME"));

        SnapshotsActivityTv host = Robolectric.buildActivity(SnapshotsActivityTv.class, opened).setup().get();
        // The rows fragment sits in android.R.id.content of the host activity.
        SnapshotsFragmentTv rows = (SnapshotsFragmentTv) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The loading flag clears once the first chunk is shown.
        waitFor(() -> !rows.loading);
        // Two rows are expected, the archived snapshot's day and the trailing row that loads older
        // snapshots.
        assertEquals(2, rows.rowsAdapter.c.size());
        h0_2 today = (h0_2) rows.rowsAdapter.c.get(0);
        Object card = today.b.c.get(0);
        // The listener is called directly with null views, since only the item and its row matter
        // to the click.
        rows.getOnItemViewClickedListener().onItemClicked(null, card, null, today);

        SnapshotActivityTv snapshot = Robolectric.buildActivity(SnapshotActivityTv.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The clicked card is the DeviceKey of the archived file.
        assertEquals(archived, ((DeviceKey) card).name);
        assertNotNull(((ImageView) snapshot.findViewById(R.id.imag)).getDrawable());
        snapshot.findViewById(R.id.snapshot_save).performClick();
        // The TV viewer uses its own saved-message string but the same gallery title and insert.
        assertSavedToGallery(app.getString(R.string.txt_capture_is_saved));
        snapshot.findViewById(R.id.snapshot_play).performClick();
        assertPlayerOpened(snapshot);

        // chunkStart is kept so the shift can be measured. Selecting the trailing row loads the
        // chunk before it, moving the start back 172800000 ms, which is 48 × 3600 × 1000.
        Date start = rows.chunkStart;
        rows.getOnItemViewSelectedListener().onItemSelected(null, null, null, (h0_2) rows.rowsAdapter.c.get(1));
        waitFor(() -> !rows.loading);
        assertEquals(start.getTime() - 172800000L, rows.chunkStart.getTime());
    }

    // Play on a day without recordings (the camera's ONVIF search finds none) clears "Connecting…", phone and TV.
    @Test
    public void playOnADayWithoutRecordingsClearsTheStatus() throws Exception {
        // Port 0 lets the system pick a free port, which camera.port() then reads back.
        FakeCamera camera = new FakeCamera(0);
        String search = " xmlns:tse=\"http://www.onvif.org/ver10/search/wsdl\">";
        // FindEvents hands out token "t", and GetEventSearchResults reports the search Completed
        // with an empty result list, so no recordings are found.
        camera.on("FindEvents", "<tse:FindEventsResponse" + search + "<tse:SearchToken>t</tse:SearchToken></tse:FindEventsResponse>");
        camera.on("GetEventSearchResults", "<tse:GetEventSearchResultsResponse" + search
                + "<tse:ResultList><tt:SearchState>Completed</tt:SearchState></tse:ResultList></tse:GetEventSearchResultsResponse>");
        // Yard's ip points at the FakeCamera, so the snapshot's recording search is sent there.
        MainActivityTest.store(MainActivityTest.camera("Yard", new Object[] {"main", 640, 360, "rtsp://127.0.0.1:9/main"})
                .put("ip", "127.0.0.1:" + camera.port()));
        // The key is filled by hand: the Yard camera from the store, the archived path, and the
        // file's time string as ip.
        DeviceKey key = new DeviceKey();
        key.camera = AppComponents.get(app).getCameraStore().findByName("Yard");
        key.name = archived;
        key.ip = new File(archived).getName().replace(".jpg", "");
        // Both viewers below are built without an intent, and the snapshot they work on is set
        // here through this shared lock field.
        DiagnosticsLog.getCounterInstance().lock = key;
        try {
            SnapshotActivity phone = Robolectric.buildActivity(SnapshotActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            phone.findViewById(R.id.snapshot_play).performClick();
            // Success is the status text becoming empty. The TV viewer shows it in R.id.segment
            // instead of R.id.snapStatusText.
            waitFor(() -> ((TextView) phone.findViewById(R.id.snapStatusText)).getText().length() == 0);
            SnapshotActivityTv tv = Robolectric.buildActivity(SnapshotActivityTv.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            tv.findViewById(R.id.snapshot_play).performClick();
            waitFor(() -> ((TextView) tv.findViewById(R.id.segment)).getText().length() == 0);
            // Not the error path, which toasts.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(tv).getNextStartedActivity());
        } finally {
            // The server is stopped even when an assertion fails, so its port and thread do not
            // outlive the test.
            camera.stop();
        }
    }

    // Event monitor: the day's events are listed newest first; an event the service records is added at the
    // top with its picture.
    @Test
    public void eventMonitorListsTheDayAndAddsANewEvent() throws Exception {
        // Writes one event line in the format DiagnosticsLog.formatEvent produces into
        // aievents_1.db in the files directory, before the monitor opens.
        try (FileWriter log = new FileWriter(new File(app.getFilesDir(), "aievents_1.db"))) {
            log.write(DiagnosticsLog.formatEvent(new MonitorPanel("Gate", "Person at the gate", null, new Date(), null, null)) + "\n");
        }
        // Clearing the cached events log makes getEventsInstance read the file again instead of
        // reusing an earlier test's instance.
        DiagnosticsLog.eventsInstance = null;
        EventMonitorActivity monitor = Robolectric.buildActivity(EventMonitorActivity.class).setup().get();
        // Layout is needed before findViewHolderForAdapterPosition can return a holder.
        monitor.eventList.measure(0, 0);
        monitor.eventList.layout(0, 0, 480, 800);
        assertEquals(1, monitor.eventList.getAdapter().getItemCount());
        TextView text = monitor.eventList.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text2);
        assertEquals("Person at the gate", text.getText().toString());

        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Recording a new event with the archived path and a frame grows the list to 2 after
        // idling. The first event_thumbnail found in the activity shows that same frame, as the
        // newest entry is at the top.
        DiagnosticsLog.getEventsInstance(app).recordEvent(app, new MonitorPanel("Gate", "Car", archived, new Date(), null, null), frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, monitor.eventList.getAdapter().getItemCount());
        assertEquals(frame, ((BitmapDrawable) ((ImageView) monitor.findViewById(R.id.event_thumbnail)).getDrawable()).getBitmap());
    }
}
