/*
 * Drives the live view's stream player under Robolectric against a camera stored in preferences.
 * The tests check which RTSP URI is played after a failure, how a backward time shift rewrites the
 * clock of recorded playback, and how speed changes. liveView is the shared setup, also used by
 * the recording tests: it saves one camera, clears the app components and opens the main activity
 * on that camera.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import com.jaldario.ap.dorlador.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StreamPlayerTest {

    public static MainActivity liveView(JSONObject camera) throws Exception {
        camera.put("ip", "127.0.0.1").put("config", new JSONObject())
                .put("info", new JSONObject().put("manufacturer", "Acme").put("model", "C1"))
                .put("profiles", new JSONArray().put(new JSONObject().put("name", "main").put("token", "main")
                        .put("width", 1920).put("height", 1080).put("streamUri", "rtsp://127.0.0.1:8554/main")));
        // commit writes synchronously, so the list is stored before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CAMERA_LIST_1", new JSONArray().put(camera).toString()).commit();
        // Clearing the shared components instance keeps an earlier test's instance from being
        // reused by the activity.
        discovery.AppComponents.instance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("SELECTED_PLAYBACK_CAMERA_NAME", camera.getString("name"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 200 ms of looper time lets the activity's startup work run before callers inspect the
        // player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    @Test
    public void playerReconnectsThroughTheRemotePortShiftsTimeAndChangesSpeed() throws Exception {
        // The remote port 8555 differs from the profile's 8554, so the URI alone shows which
        // address was used.
        MainActivity activity = liveView(new JSONObject().put("name", "Gate").put("remoteIp", "127.0.0.1").put("remotePort", 8555));
        StreamPlayer player = activity.player;
        assertEquals("rtsp://127.0.0.1:8554/main", player.player.getUri().toString());

        // A stream error retries through the camera's remote address and port.
        player.player.fail(new IOException("connection refused"));
        // The retry runs within two seconds of looper time; the new URI keeps the host and path
        // and changes only the port to 8555.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("rtsp://127.0.0.1:8555/main", player.player.getUri().toString());

        // Recorded playback from a clock time; one step back restarts the stream 10 s earlier.
        player.playStream(player.streamSource, "rtsp://127.0.0.1:8554/main", "2024-01-01T10:00:00Z");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.seekForward(-1);
        Thread.sleep(1600); // the restart waits for 1.5 s without shift keys
        player.applyTimeShift();
        String clock = ((RtspMediaSource$Factory.Source) player.player.source).factory.f;
        // One step back starts 10 s before the requested clock time, so the time part begins 09595
        // and only the final seconds digit is left open.
        assertTrue(clock, clock.startsWith("clock=20240101T09595"));

        player.setPlaybackSpeed(0.5f);
        // The speed is read from the underlying player, and compared with a zero delta.
        assertEquals(0.5f, player.player.speed, 0f);
    }

    // Without a remote address an error is reported, and the screen's poll restarts the stream.
    @Test
    public void streamErrorIsRetriedByThePoll() throws Exception {
        StreamPlayer player = liveView(new JSONObject().put("name", "Gate")).player;
        // Keeps the current source so the test can show, by identity, that the failure led to a
        // new one.
        Object source = player.player.source;
        player.player.fail(new IOException("connection refused"));
        // Five seconds of looper time lets the screen's poll restart the stream; with no remote
        // port to switch to, the URI stays the local one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(player.player.source != source);
        assertEquals("rtsp://127.0.0.1:8554/main", player.player.getUri().toString());
        // Compared by reference: after the restart the state must be the player's own playingState
        // object.
        assertTrue(player.currentState == player.playingState);
    }
}
