package app.recordings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraProfile;
import app.callbacks.ResultCallback;
import app.camera2.RecordingEntry;
import app.motion.diff.MonitorPanel;

import com.jaldario.ap.dorlador.ui.PlaybackVideoActivity;

import discovery.AppComponents;
import discovery.FakeCamera;
import discovery.RecordingListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordingSearchTest {
    private FakeCamera camera;

    @After
    public void tearDown() {
        if (camera != null) {
            camera.stop();
        }
    }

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

    // Job 25: the recordings of an AI event's day come from the camera's ONVIF event search, page by page, recording events only.
    @Test
    public void eventDayRecordingsComeFromOnvifSearch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        camera = new FakeCamera(0);
        camera.on("FindEvents", "<tse:FindEventsResponse xmlns:tse=\"http://www.onvif.org/ver10/search/wsdl\"><tse:SearchToken>tok1</tse:SearchToken></tse:FindEventsResponse>");
        camera.on("GetEventSearchResults",
                page("Searching", result("rec1", "2026-12-14T08:00:00Z", "true") + result("rec2", "2026-12-14T09:00:00Z", "false")),
                page("Searching", result("rec3", "2026-12-14T10:30:00Z", "true")),
                page("Completed", ""));
        stored(ctx, "Yard", "127.0.0.1:" + camera.port(), "Acme");

        List<RecordingEntry> found = recordingsFor(ctx, "Yard");
        assertEquals(camera.requests().toString(), 2, found.size());
        assertEquals("rec1", found.get(0).token);
        assertEquals("rec3", found.get(1).token);
    }

    // A cloud-brand camera's day is one entry whose playback URL covers the day on the stream's channel.
    @Test
    public void cloudBrandDayGetsPlaybackUrl() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        stored(ctx, "Gate", "127.0.0.1:8554", "Imou");

        List<RecordingEntry> found = recordingsFor(ctx, "Gate");
        assertEquals(1, found.size());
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
        PlaybackVideoActivity host = Robolectric.buildActivity(PlaybackVideoActivity.class).setup().get();
        RecordingManager manager = RecordingManager.getInstance();
        ResultCallback first = new ResultCallback(manager, host, cam, "rec1", null);
        manager.resolveRecordingUri(host, cam, "rec1", first);
        long end = System.currentTimeMillis() + 20000;
        while (first.result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("rtsp://127.0.0.1:554/replay/rec1", first.result);
        assertTrue(camera.requests().get(0).contains("<RecordingToken>rec1</RecordingToken>"));

        ResultCallback again = new ResultCallback(manager, host, cam, "rec1", null);
        manager.resolveRecordingUri(host, cam, "rec1", again);
        assertEquals("rtsp://127.0.0.1:554/replay/rec1", again.result);
        assertEquals(1, camera.requests().size());
    }

    private static String page(String state, String results) {
        return "<tse:GetEventSearchResultsResponse xmlns:tse=\"http://www.onvif.org/ver10/search/wsdl\"><tse:ResultList>"
                + "<tt:SearchState>" + state + "</tt:SearchState>" + results + "</tse:ResultList></tse:GetEventSearchResultsResponse>";
    }

    private static String result(String token, String time, String recording) {
        return "<tt:Result><tt:RecordingToken>" + token + "</tt:RecordingToken><tt:TrackToken>VIDEO001</tt:TrackToken>"
                + "<tt:Time>" + time + "</tt:Time><tt:Event><tt:Message><tt:Data>"
                + "<tt:SimpleItem Name=\"IsRecording\" Value=\"" + recording + "\"/></tt:Data></tt:Message></tt:Event></tt:Result>";
    }
}
