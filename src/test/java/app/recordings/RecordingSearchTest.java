/*
 * Checks how recordings are found and played. Tests cover RecordingManager's ONVIF event search
 * and replay-URI lookup against a FakeCamera that answers SOAP calls with canned XML, the playback
 * URL built for a cloud-brand camera, and the phone, TV and live-view screens that list and play
 * recordings. Each test stores a camera through AppComponents at the fake's port, then waits in
 * loops that idle the main looper and sleep in real time until the answer arrives. Several
 * responses given to one call name come back in the order listed, so search pages and replay URIs
 * arrive in the sequence set up. tearDown stops the fake after each test that made one.
 */
package app.recordings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraProfile;
import app.callbacks.ResultCallback;
import app.camera2.RecordingEntry;
import app.motion.diff.MonitorPanel;

import androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.CameraDetailsActivityTv;
import com.jaldario.ap.dorlador.tv.CameraListActivityTvTest;
import com.jaldario.ap.dorlador.tv.CameraListFragmentTest;
import com.jaldario.ap.dorlador.tv.PlaybackActivityTv;
import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;
import com.jaldario.ap.dorlador.ui.MainActivity;
import com.jaldario.ap.dorlador.ui.PlaybackActivity;
import com.jaldario.ap.dorlador.ui.PlaybackVideoActivity;

import monitor.EventMonitor;

import discovery.AppComponents;
import discovery.FakeCamera;
import discovery.RecordingListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RecordingSearchTest {
    /**
     * Set only by tests that need a fake device; tests that leave it null skip the stop in
     * tearDown.
     */
    private FakeCamera camera;

    @After
    public void tearDown() {
        if (camera != null) {
            camera.stop();
        }
    }

    /**
     * Stores a camera with fixed admin credentials and one Main profile whose stream path ends in
     * channel=2&subtype=0; the cloud-brand test expects both query values back in its playback
     * URL. ip may include a port, as the FakeCamera tests pass it.
     */
    private static Camera stored(Context ctx, String name, String ip, String manufacturer) {
        Camera cam = new Camera();
        cam.name = name;
        cam.ip = ip;
        cam.user = "admin";
        cam.password = "pw";
        cam.info = new DeviceInfo(12, false);
        cam.info.manufacturer = manufacturer;
        cam.info.model = "M1";
        CameraProfile profile = new CameraProfile();
        profile.name = "Main";
        profile.token = "main";
        profile.streamUri = "rtsp://" + ip + "/cam/realmonitor?channel=2&subtype=0";
        cam.profiles.add(profile);
        AppComponents.get(ctx).addCamera(cam);
        return cam;
    }

    /**
     * Starts a search for a person event at the current time on the named camera and waits up to
     * 30 s for the listener. The listener stores either a copy of the list or the error text in
     * one reference, so instanceof List tells the two apart and the assert fails with the error
     * text as its message.
     */
    private static List<RecordingEntry> recordingsFor(Context ctx, String cameraName) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        MonitorPanel event = new MonitorPanel(cameraName, "person", null, new Date(), "person", null);
        RecordingManager.getInstance().loadRecordingsForEvent(ctx, event, new RecordingListener() {
            @Override
            public void onRecordings(List recordings) {
                result.set(new ArrayList(recordings));
            }

            @Override
            public void onError(String message) {
                result.set(message);
            }
        });
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(result.get()), result.get() instanceof List);
        return (List<RecordingEntry>) result.get();
    }

    // The recordings of an AI event's day come from the camera's ONVIF event search, page by page, recording events only.
    @Test
    public void eventDayRecordingsComeFromOnvifSearch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // 0 is passed as the port; the port actually used is read back through port() when the
        // camera is stored.
        camera = new FakeCamera(0);
        camera.on("FindEvents", "<tse:FindEventsResponse xmlns:tse=\"http://www.onvif.org/ver10/search/wsdl\"><tse:SearchToken>tok1</tse:SearchToken></tse:FindEventsResponse>");
        // Three pages in turn: two Searching pages, then an empty Completed one that ends the
        // paging. rec2 has IsRecording false, so of rec1, rec2 and rec3 only rec1 and rec3 are
        // expected, in page order.
        camera.on("GetEventSearchResults",
                page("Searching", result("rec1", "2026-12-14T08:00:00Z", "true") + result("rec2", "2026-12-14T09:00:00Z", "false")),
                page("Searching", result("rec3", "2026-12-14T10:30:00Z", "true")),
                page("Completed", ""));
        stored(ctx, "Yard", "127.0.0.1:" + camera.port(), "Acme");

        List<RecordingEntry> found = recordingsFor(ctx, "Yard");
        // The request log is the failure message, showing which calls reached the fake.
        assertEquals(camera.requests().toString(), 2, found.size());
        assertEquals("rec1", found.get(0).token);
        assertEquals("rec3", found.get(1).token);
    }

    // The search works whatever the device: its times go out in Latin digits under an Arabic
    // locale, and a result whose source is named "default" is not taken for a SOAP fault.
    @Test
    public void eventSearchIgnoresLocaleDigitsAndDefaultNames() throws Exception {
        Locale locale = Locale.getDefault();
        // Sets an Arabic default locale for this test only; the finally block restores the saved
        // one so later tests keep their formatting.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            camera = new FakeCamera(0);
            camera.on("FindEvents", "<tse:FindEventsResponse xmlns:tse=\"http://www.onvif.org/ver10/search/wsdl\"><tse:SearchToken>tok1</tse:SearchToken></tse:FindEventsResponse>");
            camera.on("GetEventSearchResults",
                    page("Searching", result("rec1", "2026-12-14T08:00:00Z", "true").replace("<tt:Data>",
                            "<tt:Source><tt:SimpleItem Name=\"VideoSourceToken\" Value=\"default\"/></tt:Source><tt:Data>")),
                    page("Searching", result("rec3", "2026-12-14T10:30:00Z", "true")),
                    page("Completed", ""));
            stored(ctx, "Alley", "127.0.0.1:" + camera.port(), "Acme");

            assertEquals(2, recordingsFor(ctx, "Alley").size());
            // Request 0 is the FindEvents call, which carries the search start time.
            String find = camera.requests().get(0);
            // [0-9] matches only ASCII digits, so a time written with other digits fails, and the
            // pattern allows no zone suffix or fractional seconds. (?s) lets .* span line breaks
            // in the SOAP body.
            assertTrue(find, find.matches("(?s).*<StartPoint>[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}</StartPoint>.*"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    // A cloud-brand camera's day is one entry whose playback URL covers the day on the stream's channel.
    @Test
    public void cloudBrandDayGetsPlaybackUrl() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // No fake device listens for this camera; the result is judged only by the URL it holds.
        stored(ctx, "Gate", "127.0.0.1:8554", "Imou");

        List<RecordingEntry> found = recordingsFor(ctx, "Gate");
        assertEquals(1, found.size());
        // The URL keeps the host and port, swaps the realmonitor path for playback and keeps
        // channel=2&subtype=0. Its start is the day at 00_00_00 and its end the same day at
        // 23_59_59, with the date fields separated by underscores.
        assertTrue(found.get(0).uri, found.get(0).uri.matches(
                "rtsp://127\\.0\\.0\\.1:8554/cam/playback\\?channel=2&subtype=0&starttime=\\d{4}_\\d\\d_\\d\\d_00_00_00&endtime=\\d{4}_\\d\\d_\\d\\d_23_59_59"));
    }

    // A recording's replay URI comes from GetReplayUri once, then from the cache.
    @Test
    public void replayUriIsFetchedThenCached() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        camera = new FakeCamera(0);
        camera.on("GetReplayUri", "<trp:GetReplayUriResponse xmlns:trp=\"http://www.onvif.org/ver10/replay/wsdl\">"
                + "<trp:Uri>rtsp://127.0.0.1:554/replay/rec1</trp:Uri></trp:GetReplayUriResponse>");
        Camera cam = stored(ctx, "Hall", "127.0.0.1:" + camera.port(), "Acme");
        // A fully set-up playback activity hosts the callback.
        PlaybackVideoActivity host = Robolectric.buildActivity(PlaybackVideoActivity.class).setup().get();
        RecordingManager manager = RecordingManager.getInstance();
        ResultCallback first = new ResultCallback(manager, host, cam, "rec1", null);
        manager.resolveRecordingUri(host, cam, "rec1", first);
        long end = System.currentTimeMillis() + 20000;
        // Polls up to 20 s for the first answer, idling the looper so the callback's work can run.
        while (first.result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("rtsp://127.0.0.1:554/replay/rec1", first.result);
        // The request sent carried the recording token.
        assertTrue(camera.requests().get(0).contains("<RecordingToken>rec1</RecordingToken>"));

        ResultCallback again = new ResultCallback(manager, host, cam, "rec1", null);
        // The second result is checked straight away, with no idling, and the request count stays
        // at one, so the answer came from the cache rather than the camera.
        manager.resolveRecordingUri(host, cam, "rec1", again);
        assertEquals("rtsp://127.0.0.1:554/replay/rec1", again.result);
        assertEquals(1, camera.requests().size());
    }

    // An ONVIF recorder with two recordings of a past day and the replay URI of each, in turn.
    private Camera recorder(Context ctx, String name) throws Exception {
        // Both results have IsRecording true, so the list holds two. GetReplayUri answers rec1 on
        // its first call and rec2 on its second.
        camera = new FakeCamera(0);
        camera.on("FindEvents", "<tse:FindEventsResponse xmlns:tse=\"http://www.onvif.org/ver10/search/wsdl\"><tse:SearchToken>tok1</tse:SearchToken></tse:FindEventsResponse>");
        camera.on("GetEventSearchResults",
                page("Searching", result("rec1", "2024-01-01T08:00:00Z", "true") + result("rec2", "2024-01-01T09:00:00Z", "true")),
                page("Completed", ""));
        camera.on("GetReplayUri", replay("rec1"), replay("rec2"));
        return stored(ctx, name, "127.0.0.1:" + camera.port(), "Acme");
    }

    private static String replay(String token) {
        return "<trp:GetReplayUriResponse xmlns:trp=\"http://www.onvif.org/ver10/replay/wsdl\"><trp:Uri>rtsp://127.0.0.1:554/replay/" + token + "</trp:Uri></trp:GetReplayUriResponse>";
    }

    // Idles the UI until the check holds or 20 s pass.
    private static boolean await(java.util.function.BooleanSupplier check) throws Exception {
        // Each round advances the looper by 100 ms and sleeps 50 ms of real time. The check is
        // evaluated once more after the loop, so callers assert on its final state.
        long end = System.currentTimeMillis() + 20000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return check.getAsBoolean();
    }

    // The shown view with this text, or null.
    private static View text(android.app.Activity screen, String text) {
        // Matches the exact text across the screen's TextViews, as collected by
        // CameraListActivityTvTest.views.
        return CameraListActivityTvTest.views(screen, TextView.class).stream()
                .filter(v -> ((TextView) v).getText().toString().equals(text)).findFirst().orElse(null);
    }

    // The time range that the first recording's card shows.
    private static String first(RecordingManager manager) {
        // This is the text the first row's card shows, so text() can find that row by it.
        return manager.formatTimeRange((RecordingEntry) ((List) manager.items).get(0));
    }

    private static String clock(PlaybackVideoActivityTv screen) {
        // The same clock text that StreamPlayerTest reads, here taken from the TV screen's player.
        return ((RtspMediaSource$Factory.Source) screen.player.player.source).factory.f;
    }

    // The TV details open the recordings, one row an hour; a recording plays its
    // replay URI from its start; the remote's keys shift the time, speed it up and play the next one.
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void tvRecordingPlaysItsReplayUriAndKeysDriveIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        recorder(ctx, "Porch");
        Intent details = new Intent(ctx, CameraDetailsActivityTv.class).putExtra("SELECTED_CAMERA_NAME", "Porch");
        // Clicking Recordings on the details screen yields the intent that the list screen is
        // built from.
        Intent list = CameraListFragmentTest.click(Robolectric.buildActivity(CameraDetailsActivityTv.class, details).setup().get(), TextView.class, "Recordings");
        PlaybackActivityTv rows = Robolectric.buildActivity(PlaybackActivityTv.class, list).setup().get();
        RecordingManager manager = RecordingManager.getInstance();
        // Waits until both recordings are loaded and the first one's card shows its time range.
        assertTrue(await(() -> ((List) manager.items).size() == 2 && text(rows, first(manager)) != null));
        assertTrue(text(rows, first(manager)).performClick());
        // The click's intent is taken and the player screen is built from it by hand.
        Intent play = shadowOf(rows).getNextStartedActivity();
        assertEquals("Porch", play.getStringExtra("SELECTED_CAMERA_NAME"));

        PlaybackVideoActivityTv screen = Robolectric.buildActivity(PlaybackVideoActivityTv.class, play).setup().get();
        // rec1 is the first GetReplayUri answer; its clock opens at rec1's search time and has no
        // end.
        assertTrue(await(() -> screen.player != null && "rtsp://127.0.0.1:554/replay/rec1".equals(screen.player.currentUrl)));
        assertEquals("clock=20240101T080000Z-", clock(screen));

        // DPAD_LEFT steps back. The 1.6 s real sleep outlasts the restart's wait, and two seconds
        // of looper time let the restart run.
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The new start falls between 07:59:50 and 07:59:59, within ten seconds before rec1's
        // start.
        assertTrue(clock(screen), clock(screen).startsWith("clock=20240101T07595"));
        screen.onKeyDown(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, null);
        // FAST_FORWARD gives speed 2.
        assertEquals(2f, screen.player.player.speed, 0f);
        // DPAD_DOWN plays the next recording: rec2, from the second GetReplayUri answer, starting
        // at its own time.
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
        assertTrue(await(() -> "rtsp://127.0.0.1:554/replay/rec2".equals(screen.player.currentUrl)));
        assertEquals("clock=20240101T090000Z-", clock(screen));
    }

    // The phone list of a camera's recordings plays the chosen one; its buttons act as the
    // keys; the player pauses with the screen and resumes with it.
    @Test
    public void phoneListPlaysTheChosenRecording() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        recorder(ctx, "Shed");
        Intent intent = new Intent(ctx, PlaybackActivity.class).putExtra("SELECTED_CAMERA_NAME", "Shed");
        PlaybackActivity list = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        // Waits for both rows, then clicks the second one, rec2.
        assertTrue(await(() -> list.eventList.getChildCount() == 2));
        list.eventList.getChildAt(1).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlaybackVideoActivity.class.getName(), play.getComponent().getClassName());

        // rec2 is registered as the GetReplayUri answer before the player screen asks for a URI.
        camera.on("GetReplayUri", replay("rec2"));
        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<PlaybackVideoActivity> controller = Robolectric.buildActivity(PlaybackVideoActivity.class, play).setup();
        PlaybackVideoActivity screen = controller.get();
        assertTrue(await(() -> screen.player != null && "rtsp://127.0.0.1:554/replay/rec2".equals(screen.player.currentUrl)));
        // The - button gives speed 0.5.
        text(screen, "-").performClick();
        assertEquals(0.5f, screen.player.player.speed, 0f);
        // Pausing the activity clears playWhenReady on the player; resuming sets it again.
        controller.pause();
        assertFalse(screen.player.player.playbackInfo.playWhenReady);
        controller.resume();
        assertTrue(screen.player.player.playbackInfo.playWhenReady);
    }

    // A click on the live view's event snapshot plays the recording of that event's day.
    @Test
    public void eventSnapshotOpensItsRecording() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Active event monitoring is turned on for the stored camera before the live view opens.
        recorder(ctx, "Lane").config.eventsActiveMonitoring = true;
        Intent intent = new Intent(ctx, MainActivity.class).putExtra("SELECTED_PLAYBACK_CAMERA_NAME", "Lane");
        MainActivity live = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MonitorPanel event = new MonitorPanel("Lane", "person", null, new Date(), "person", null);
        // Hands a 16×9 snapshot for the event straight to the monitor's dispatcher; idling then
        // lets the event panel show.
        EventMonitor.getInstance(ctx).dispatcher.onBitmap(event, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.event_monitor_panel).getVisibility());
        live.findViewById(R.id.event_snapshot_image).performClick();
        // Waits until the click has started an activity.
        assertTrue(await(() -> shadowOf(live).peekNextStartedActivity() != null));
        Intent play = shadowOf(live).getNextStartedActivity();
        assertEquals(PlaybackVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Lane", play.getStringExtra("SELECTED_CAMERA_NAME"));
        // The recording chosen for the event is rec2, the second of the two search results.
        assertEquals("rec2", RecordingManager.getInstance().getCurrent().token);
        live.finish();
    }

    /**
     * Wraps one GetEventSearchResults reply around a search state and any number of result
     * elements; in these tests, Completed with no results is always the last page.
     */
    private static String page(String state, String results) {
        return "<tse:GetEventSearchResultsResponse xmlns:tse=\"http://www.onvif.org/ver10/search/wsdl\"><tse:ResultList>"
                + "<tt:SearchState>" + state + "</tt:SearchState>" + results + "</tse:ResultList></tse:GetEventSearchResultsResponse>";
    }

    /**
     * One search result holding its recording token, the fixed track VIDEO001, its time, and an
     * IsRecording item whose value decides whether the search keeps it.
     */
    private static String result(String token, String time, String recording) {
        return "<tt:Result><tt:RecordingToken>" + token + "</tt:RecordingToken><tt:TrackToken>VIDEO001</tt:TrackToken>"
                + "<tt:Time>" + time + "</tt:Time><tt:Event><tt:Message><tt:Data>"
                + "<tt:SimpleItem Name=\"IsRecording\" Value=\"" + recording + "\"/></tt:Data></tt:Message></tt:Event></tt:Result>";
    }
}
