package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import widget.DetailView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.MainActivityTv;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A stored camera as the registry keeps it, with one profile per {token, width, height, url} row. */
    static JSONObject camera(String name, Object[]... profiles) throws Exception {
        JSONArray list = new JSONArray();
        for (Object[] p : profiles) {
            // p[0] fills both name and token, so the row {"main", ...} yields the profile token
            // "main" that the PTZ test later expects inside ProfileToken.
            list.put(new JSONObject().put("name", p[0]).put("token", p[0]).put("width", p[1])
                    .put("height", p[2]).put("streamUri", p[3]));
        }
        // The fixed ip and the info object are defaults; the door and PTZ tests overwrite them
        // after building the camera.
        return new JSONObject().put("name", name).put("ip", "127.0.0.1:9")
                .put("info", new JSONObject().put("manufacturer", "Acme").put("model", "C1"))
                .put("config", new JSONObject()).put("profiles", list);
    }

    /**
     * Saves the given cameras as one JSON array and clears the static instance fields of four
     * classes, so nothing they held from an earlier test is still set when the next activity
     * starts.
     */
    static void store(JSONObject... cameras) {
        JSONArray all = new JSONArray();
        for (JSONObject c : cameras) {
            all.put(c);
        }
        Context ctx = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the list is stored before the caller goes on to build
        // the activity.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("CAMERA_LIST_1", all.toString()).commit();
        discovery.AppComponents.instance = null;
        core.CameraController.instance = null;
        dorlador.internal.CameraCallbacks.instance = null;
        discovery.ConnectionPoolHolder.instance = null;
    }

    /**
     * The fake server of the current test, or null when the test starts none; stopCamera stops it
     * with a zero-second delay.
     */
    HttpServer camera;
    /**
     * The server handler appends from its own thread while the test thread iterates and removes; a
     * copy-on-write list iterates over a snapshot, so removing inside that loop cannot throw
     * ConcurrentModificationException.
     */
    final List<String> soap = new CopyOnWriteArrayList<>();

    @After
    public void stopCamera() {
        if (camera != null) {
            camera.stop(0);
        }
    }

    /** A fake ONVIF PTZ camera on 127.0.0.1: lists two presets and accepts every other command. */
    int startPtzCamera() throws Exception {
        // Port 0 lets the system choose a free port, which the method returns so the caller can
        // put it into the camera's ip.
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/onvif/device_service", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            soap.add(body);
            // Only a body containing GetPresets gets a real list, with presets of token 1 "Gate"
            // and token 2 "Yard"; every other command gets the same bare element.
            String reply = body.contains("GetPresets")
                    ? "<tptz:GetPresetsResponse><tptz:Preset token=\"1\"><tt:Name>Gate</tt:Name></tptz:Preset>"
                            + "<tptz:Preset token=\"2\"><tt:Name>Yard</tt:Name></tptz:Preset></tptz:GetPresetsResponse>"
                    : "<tptz:OkResponse/>";
            // The reply is wrapped in a SOAP 1.2 envelope that declares the s, tptz and tt
            // prefixes used by the reply elements.
            byte[] out = ("<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tptz=\"http://www.onvif.org/ver20/ptz/wsdl\""
                    + " xmlns:tt=\"http://www.onvif.org/ver10/schema\"><s:Body>" + reply + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count of the envelope, so the response body is
            // sent with a fixed length.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        camera.start();
        return camera.getAddress().getPort();
    }

    /** Stores the camera "Dome", whose ONVIF PTZ service is the fake camera. */
    void storePtzCamera() throws Exception {
        JSONObject ptz = camera("Dome", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/main"});
        // The ip is replaced by the fake server's port, so the PTZ commands for this camera reach
        // the handler above.
        ptz.put("ip", "127.0.0.1:" + startPtzCamera());
        // Only the first profile gets a ptzConfiguration, with token "ptz0".
        ptz.getJSONArray("profiles").getJSONObject(0).put("ptzConfiguration", new JSONObject().put("token", "ptz0"));
        store(ptz);
    }

    /** Runs the main looper until a request containing the text has reached the camera (10 s at most). */
    String awaitRequest(String text) throws InterruptedException {
        // Up to 200 rounds with a 50 ms real sleep each bound the wait to about 10 s; idling the
        // main looper each round lets queued callbacks run on the main looper.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (String body : soap) {
                if (body.contains(text)) {
                    // The match is removed, so a second wait for the same text needs a new
                    // request; the PTZ test relies on this when it waits for GetPresets again
                    // after SetPreset and RemovePreset.
                    soap.remove(body);
                    return body;
                }
            }
            Thread.sleep(50);
        }
        // The failure message appends the diagnostics log payload, so a timeout shows what the app
        // logged meanwhile.
        throw new AssertionError("no request with " + text + "\n" + app.motion.diff.DiagnosticsLog.getLogInstance().payload);
    }

    static MainActivity start(ActivityController<MainActivity> controller) {
        // setup() runs create, start and resume; the extra 200 ms idle then runs work those steps
        // posted to the main looper.
        controller.setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    static ActivityController<MainActivity> liveView(String name) {
        // The extra names the stored camera to show; it must match a name passed to camera() and
        // saved by store.
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("SELECTED_PLAYBACK_CAMERA_NAME", name));
    }

    @Test
    public void liveViewPlaysTheCameraStreamAndHoldsLocksWhileResumed() throws Exception {
        store(camera("Door", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/main"}));
        // WAKE_LOCK is an install-time permission of the manifest, granted as a device grants it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WAKE_LOCK);
        ActivityController<MainActivity> controller = liveView("Door");
        MainActivity activity = start(controller);

        // The player must play the streamUri of the only profile.
        assertNotNull(activity.player);
        assertEquals("rtsp://127.0.0.1:8554/main", activity.player.player.getUri().toString());
        assertTrue(activity.wifiLock.isHeld());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // Pausing must undo all three: the player is dropped to null, the wifi lock is released
        // and the keep-screen-on bit is cleared, so the masked flags equal 0.
        controller.pause();
        assertNull(activity.player);
        assertFalse(activity.wifiLock.isHeld());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void backClosesTheAreaOverlayAndSavesTheAreasThenLeaves() throws Exception {
        store(camera("Door", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/main"}));
        MainActivity activity = start(liveView("Door"));
        // The AI area editor is open with a changed area.
        activity.detailView = new DetailView(activity);
        FrameLayout container = activity.findViewById(R.id.detail_container);
        container.addView(activity.detailView);
        // 0.25 is expected in the saved JSON as 2500, a factor of 10000 between the field and its
        // stored form.
        activity.selectedCamera().config.aiDetectionZoneX = 0.25f;

        // With the editor open, the first back only removes it from its container and leaves the
        // activity running.
        activity.onBackPressed();
        assertEquals(0, container.getChildCount());
        assertFalse(activity.isFinishing());
        String saved = null;
        // The save need not be finished when onBackPressed returns, so the stored list is polled
        // for up to 100 × 20 ms = 2 s.
        for (int i = 0; i < 100 && (saved == null || !saved.contains("\"aiDetectionZoneX\":2500")); i++) {
            Thread.sleep(20);
            saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("CAMERA_LIST_1", null);
        }
        assertTrue(saved, saved.contains("\"aiDetectionZoneX\":2500"));

        // With no overlay left, the next back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // The gate button of a door station opens the door and the user sees the station's answer.
    @Test
    public void doorButtonOpensTheDoorAndShowsTheAnswer() throws Exception {
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/cgi-bin/accessControl.cgi", exchange -> {
            // The handler records the query string instead of a SOAP body, so awaitRequest can
            // match on action=openDoor.
            soap.add(exchange.getRequestURI().getQuery());
            // The length 2 matches the two bytes of "OK".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        camera.start();
        JSONObject door = camera("Door", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/main"});
        // The camera points at the fake endpoint, and its info is replaced with the manufacturer
        // and model given here in place of the defaults from camera().
        door.put("ip", "127.0.0.1:" + camera.getAddress().getPort())
                .put("info", new JSONObject().put("manufacturer", "Dahua").put("model", "VTO2202F"));
        store(door);
        MainActivity activity = start(liveView("Door"));

        activity.findViewById(R.id.gate_img_btn).performClick();
        assertTrue(awaitRequest("action=openDoor").contains("channel=1"));
        // The toast is posted after the request, so the looper is idled for up to 100 rounds of 20
        // ms until one appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The expected text is msg_func_call_success formatted with the camera name "Door".
        assertEquals(activity.getString(R.string.msg_func_call_success, "Door"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ptzPanelListsPresetsAndDrivesTheCamera() throws Exception {
        storePtzCamera();
        MainActivity activity = start(liveView("Dome"));
        // The movement buttons are hidden until the PTZ panel is opened.
        assertEquals(View.GONE, activity.findViewById(R.id.upbutton).getVisibility());

        activity.findViewById(R.id.settings_btn).performClick();
        // Opening the panel asks for the presets of the profile token "main" from the stored
        // camera.
        assertTrue(awaitRequest("GetPresets").contains("<tptz:ProfileToken>main</tptz:ProfileToken>"));
        TableLayout presets = activity.findViewById(R.id.ptz_presets_table);
        // The two rows appear only after the response is handled, so the looper is idled until the
        // table has at least two children.
        for (int i = 0; i < 100 && presets.getChildCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upbutton).getVisibility());
        // Row 0 belongs to preset token 1 "Gate"; its TableRow is kept to detect later that the
        // table was rebuilt.
        TextView gate = (TextView) ((TableRow) presets.getChildAt(0)).getChildAt(0);
        assertEquals("Gate", gate.getText().toString());

        // Move up at the default 40 % speed, then stop; zoom in the same way.
        activity.findViewById(R.id.upbutton).performClick();
        // One click sends a move at 0.4 speed on the tilt axis only, then the Stop command awaited
        // next.
        assertTrue(awaitRequest("ContinuousMove").contains("<tt:PanTilt x=\"0.0\" y=\"0.4\">"));
        awaitRequest("<tptz:Stop");
        activity.findViewById(R.id.ptz_zoom_in).performClick();
        assertTrue(awaitRequest("ContinuousMove").contains("<tt:Zoom x=\"0.4\">"));

        gate.performClick();
        assertTrue(awaitRequest("GotoPreset").contains("<tptz:PresetToken>1</tptz:PresetToken>"));
        activity.findViewById(R.id.ptz_preset_add).performClick();
        // Adding a preset sends SetPreset under the name shown, and is followed by a new
        // GetPresets.
        assertTrue(awaitRequest("SetPreset").contains("<tptz:PresetName>1acptz</tptz:PresetName>"));
        awaitRequest("GetPresets");
        // The fake returns the same two presets, so only a new TableRow object at position 0
        // proves the table was refilled.
        for (int i = 0; i < 100 && presets.getChildAt(0) == gate.getParent(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotSame(gate.getParent(), presets.getChildAt(0));
        ((TableRow) presets.getChildAt(1)).getChildAt(0).performLongClick();
        assertTrue(awaitRequest("RemovePreset").contains("<tptz:PresetToken>2</tptz:PresetToken>"));
        awaitRequest("GetPresets");

        // A second click on the settings button closes the panel and hides the movement buttons
        // again.
        activity.findViewById(R.id.settings_btn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.upbutton).getVisibility());
    }

    @Test
    public void tvLiveViewPtzToggleShowsThePanelAndMovesTheCamera() throws Exception {
        storePtzCamera();
        MainActivityTv activity = Robolectric.buildActivity(MainActivityTv.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityTv.class)
                .putExtra("SELECTED_PLAYBACK_CAMERA_NAME", "Dome")).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.upbutton).getVisibility());

        activity.findViewById(R.id.settings_btn).performClick();
        awaitRequest("GetPresets");
        for (int i = 0; i < 100 && ((TableLayout) activity.findViewById(R.id.ptz_presets_table)).getChildCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonscontainer).getVisibility());
        // The right button pans at the same 0.4 speed with tilt 0.0.
        activity.findViewById(R.id.rightbutton).performClick();
        assertTrue(awaitRequest("ContinuousMove").contains("<tt:PanTilt x=\"0.4\" y=\"0.0\">"));

        activity.findViewById(R.id.settings_btn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.upbutton).getVisibility());
    }
}
