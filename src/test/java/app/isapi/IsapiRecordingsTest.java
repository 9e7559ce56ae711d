/*
 * Drives recording search, download and door opening against a FakeCamera. The FakeCamera serves
 * bodies from its paths map and records each request in order, so requests().get(0) is the first
 * request and get(1) the second. setUp points the camera at that server's port and gives it one
 * profile whose stream URI ends in Channels/201. The tests expect that 201 to reappear as the
 * search's trackID. Callbacks write into AtomicReferences that the assertions read afterwards.
 */
package app.isapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraProfile;
import app.camera2.RecordingEntry;
import app.recording.RecordingController;
import app.recordings.RecordingManager;

import camera.Recording;

import com.jaldario.ap.dorlador.tv.CameraListActivityTvTest;
import com.jaldario.ap.dorlador.tv.PlaybackDownloadActivityTv;

import discovery.AppComponents;
import discovery.FakeCamera;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IsapiRecordingsTest {
    /**
     * The result holds a single match. Its playbackURI keeps the XML-escaped &amp;, and its name
     * parameter ch02_0007 becomes the recording's file name ch02_0007.mp4.
     */
    private static final String SEARCH = "<CMSearchResult><matchList><searchMatchItem><timeSpan>"
            + "<startTime>2026-12-14T08:00:00Z</startTime><endTime>2026-12-14T08:10:00Z</endTime></timeSpan>"
            + "<mediaSegmentDescriptor><playbackURI>rtsp://127.0.0.1/Streaming/tracks/201/?starttime=20261214T080000Z&amp;name=ch02_0007&amp;size=5</playbackURI>"
            + "</mediaSegmentDescriptor></searchMatchItem></matchList></CMSearchResult>";
    private FakeCamera nvr;
    private Camera camera;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        nvr = new FakeCamera(0);
        camera = new Camera();
        camera.name = "Drive";
        // The camera's address carries the server's port, so every request reaches it.
        camera.ip = "127.0.0.1:" + nvr.port();
        camera.user = "admin";
        camera.password = "pw";
        camera.info = new DeviceInfo(12, false);
        CameraProfile profile = new CameraProfile();
        profile.token = "main";
        profile.streamUri = "rtsp://127.0.0.1/Streaming/Channels/201";
        camera.profiles.add(profile);
    }

    @After
    public void tearDown() {
        nvr.stop();
    }

    // An ISAPI search for the channel's recordings, then the download of one into the chosen file.
    @Test
    public void isapiSearchThenDownload() throws Exception {
        nvr.paths.put("/ISAPI/ContentMgmt/search", SEARCH.getBytes(StandardCharsets.UTF_8));
        byte[] video = {0, 0, 0, 1, 103};
        nvr.paths.put("/ISAPI/ContentMgmt/download", video);
        RecordingApi api = CameraValidator.create(camera);

        AtomicReference<Object> found = new AtomicReference<>();
        // The assertions run straight after the call, so this test needs the callback to have run
        // before searchRecordings returns. On failure, the stored message is shown by the
        // assertion.
        api.searchRecordings(ctx, camera, new Date(0), new Date(), new QueuedTask() {
            @Override
            public void onResults(List list) {
                found.set(list);
            }

            @Override
            public void onError(String message) {
                found.set(message);
            }
        });
        assertTrue(String.valueOf(found.get()), found.get() instanceof List);
        Recording recording = (Recording) ((List) found.get()).get(0);
        assertEquals("ch02_0007.mp4", recording.fileName);
        // trackID 201 comes from the profile stream URI's Channels/201.
        assertTrue(nvr.requests().get(0).contains("<trackID>201</trackID>"));

        Uri destination = Uri.parse("content://media/external/video/media/7");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Bytes written to this content URI are captured in file, which lets the download's output
        // be compared.
        shadowOf(ctx.getContentResolver()).registerOutputStream(destination, file);
        AtomicReference<String> done = new AtomicReference<>();
        api.downloadRecording(ctx, camera, recording, destination, new DownloadCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onComplete(String path) {
                done.set("ok");
            }

            @Override
            public void onError(String message) {
                done.set(message);
            }
        });
        // As with the search, the callback must have run by the time downloadRecording returns.
        assertEquals("ok", done.get());
        assertArrayEquals(video, file.toByteArray());
        // The download request carries the search's playbackURI unchanged, still XML-escaped.
        assertTrue(nvr.requests().get(1).contains("<playbackURI>rtsp://127.0.0.1/Streaming/tracks/201/?starttime=20261214T080000Z&amp;name=ch02_0007&amp;size=5</playbackURI>"));
    }

    // The TV download screen lists the day's recordings that the camera finds; a click downloads one.
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void tvDownloadScreenListsAndDownloads() throws Exception {
        nvr.paths.put("/ISAPI/ContentMgmt/search", SEARCH.getBytes(StandardCharsets.UTF_8));
        byte[] video = {0, 0, 0, 1, 103};
        nvr.paths.put("/ISAPI/ContentMgmt/download", video);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Only output written to row 1 of the primary external video collection reaches file.
        shadowOf(ctx.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1"), file);
        // The screen finds the camera by the name in its intent, so the camera must be registered
        // first.
        AppComponents.get(ctx).addCamera(camera);
        Intent intent = new Intent(ctx, PlaybackDownloadActivityTv.class).putExtra("SELECTED_PLAYBACK_CAMERA_NAME", "Drive");
        PlaybackDownloadActivityTv screen = Robolectric.buildActivity(PlaybackDownloadActivityTv.class, intent).setup().get();
        // The label is built with the same formatter the screen uses, so matching the text finds
        // the card for this recording.
        String label = RecordingManager.getInstance().formatTimeRange(new RecordingEntry("2026-12-14T08:00:00Z", "2026-12-14T08:10:00Z", null, true));
        View card = null;
        // The loop polls every 50 ms for up to 10 seconds until a TextView shows the label. If
        // none appears, card stays null and the click below throws.
        for (long end = System.currentTimeMillis() + 10000; card == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            card = CameraListActivityTvTest.views(screen, TextView.class).stream()
                    .filter(v -> ((TextView) v).getText().toString().equals(label)).findFirst().orElse(null);
        }
        assertTrue(nvr.requests().get(0).contains("<trackID>201</trackID>"));
        // performClick returns true only when a click listener handled it.
        assertTrue(card.performClick());
        // Idling the main looper lets the finished download post the dialog that reports the saved
        // path.
        for (long end = System.currentTimeMillis() + 10000; ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(nvr.requests().get(1).contains("<playbackURI>rtsp://127.0.0.1/Streaming/tracks/201/?starttime=20261214T080000Z&amp;name=ch02_0007&amp;size=5</playbackURI>"));
        String path = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Only the folder, the leading part of the generated name and the .mp4 suffix are checked.
        assertTrue(path, path.startsWith("Movies/Drive/rec_2026_12_1") && path.endsWith(".mp4"));
        assertArrayEquals(video, file.toByteArray());
    }

    // The door station's gate opens through its access-control request.
    @Test
    public void doorOpenRequestReachesStation() throws Exception {
        nvr.paths.put("/cgi-bin/accessControl.cgi", "OK".getBytes(StandardCharsets.UTF_8));
        AtomicReference<String> result = new AtomicReference<>();
        // The callback receives opened and the station's message, joined here as one string.
        RecordingController.getInstance(ctx).openDoor(ctx, camera, (opened, message) -> result.set(opened + " " + message));
        long end = System.currentTimeMillis() + 10000;
        // The door result arrives asynchronously. The loop idles the main looper for up to 10
        // seconds until it appears.
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("true OK", result.get());
        // startsWith checks the exact request line up to the query, leaving the HTTP version after
        // it unchecked.
        assertTrue(nvr.requests().get(0).startsWith("GET /cgi-bin/accessControl.cgi?action=openDoor&channel=1&UserID=101&Type=Remote"));
    }
}
