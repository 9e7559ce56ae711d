package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import app.camera2.Camera;
import app.camera2.RecordingEntry;
import app.recording.RecordingController;
import app.recordings.RecordingManager;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.system.CustomRtspServer;
import com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity;

import discovery.AppComponents;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// The phone camera's service serves its recordings on 8558; a peer lists and fetches them.
@RunWith(RobolectricTestRunner.class)
public class RecordingHttpServerTest {
    private CustomRtspServer service;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponents.instance = null;
        RecordingController.instance = null;
        File root = new File(app.getFilesDir(), "rec-root");
        app.getSharedPreferences("local_recordings_prefs", 0).edit().putString("recordings_root_path", root.getPath()).commit();
        Camera camera = new Camera(0);
        camera.name = "Phone";
        AppComponents.get(app).addCamera(camera);
        File dir = new File(root, "recordings/Phone");
        dir.mkdirs();
        Files.write(new File(dir, "rec_s_2026_12_14_10_00_00.mp4").toPath(), "MP4DATA".getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(dir, "rec_m_2026_12_13_10_00_00.mp4").toPath(), "OLD".getBytes(StandardCharsets.US_ASCII));
        service = Robolectric.buildService(CustomRtspServer.class).create().get();
        service.startServer();
        for (int i = 0; i < 100 && !portOpen(); i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() throws Exception {
        service.stopServer();
        for (int i = 0; i < 100 && portOpen(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void peerListsTheDaysRecordingsAndDownloadsOne() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        ArrayList list = RecordingManager.fetchRecordingList("127.0.0.1:8556", day.parse("2026-12-14"), day.parse("2026-12-15"));
        assertEquals(1, list.size());
        RecordingEntry entry = (RecordingEntry) list.get(0);
        assertEquals("2026-12-14 10:00:00", entry.startTime);
        assertTrue(entry.scheduledRecording);
        URL file = new URL(entry.uri);
        assertEquals(8558, file.getPort());
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8558" + file.getFile()).openConnection();
        assertEquals("video/mp4", c.getContentType());
        try (InputStream in = c.getInputStream()) {
            assertEquals("MP4DATA", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
        }
        HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:8558/file/nothing.mp4").openConnection();
        assertEquals(404, missing.getResponseCode());
        // A file outside the recordings folder is not served, even through "..".
        File secret = new File(RuntimeEnvironment.getApplication().getFilesDir(), "secret.txt");
        Files.write(secret.toPath(), "SECRET".getBytes(StandardCharsets.US_ASCII));
        HttpURLConnection outside = (HttpURLConnection) new URL("http://127.0.0.1:8558/file/"
                + secret.getParent() + "/rec-root/recordings/Phone/../../../secret.txt").openConnection();
        assertEquals(404, outside.getResponseCode());
    }

    // The phone download screen lists a peer's recordings of the chosen day; a click downloads one.
    @Test
    public void downloadScreenListsThePeerDayAndDownloadsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Camera peer = new Camera(0);
        peer.name = "Peer";
        peer.ip = "127.0.0.1:8556";
        AppComponents.get(app).addCamera(peer);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1"), file);
        Intent intent = new Intent(app, PlaybackDownloadActivity.class).putExtra("SELECTED_CAMERA_NAME", "Peer");
        PlaybackDownloadActivity screen = Robolectric.buildActivity(PlaybackDownloadActivity.class, intent).setup().get();
        // today's list first, then the chosen day's
        for (int i = 0; i < 100 && screen.findViewById(R.id.progressBarInclude).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        screen.selectedDate.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("2026-12-14"));
        screen.loadRecordings();
        for (int i = 0; i < 100 && screen.recordingList.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, screen.recordingList.getChildCount());
        assertEquals("2026-12-14 10:00:00", ((TextView) screen.recordingList.getChildAt(0)).getText().toString());
        screen.recordingList.getChildAt(0).performClick();
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Movies/Peer/rec_s_2026_12_14_10_00_00.mp4", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("MP4DATA", file.toString("US-ASCII"));
    }

    private static boolean portOpen() {
        try (Socket s = new Socket("127.0.0.1", 8558)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
