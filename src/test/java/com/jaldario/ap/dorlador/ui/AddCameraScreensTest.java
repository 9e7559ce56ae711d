/*
 * Robolectric tests of the phone add-camera flows, each against real sockets on loopback. A
 * ServerSocket answers as the camera's RTSP server and a FakeCamera answers ONVIF, while one test
 * answers the discovery probe from a UDP socket. The screens do their network work on other
 * threads, so the tests fill fields, click, and then poll with waitFor, draining the main looper,
 * until the screen finishes or a dialog appears. A successful add leads to the RTSP stream-test
 * activity, which must finish and open the new camera's details. What was kept is then checked
 * both by loading a new CameraRegistry from preferences and by building the phone list.
 */
package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.ap.dorlador.R;

import analytics.Analytics;
import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraRegistry;
import discovery.AppComponents;
import discovery.FakeCamera;
import discovery.OnvifProbeAddTest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The phone add-camera screens, each against a fake camera on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AddCameraScreensTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Bound afresh before every test; only tests that call answerRtsp accept connections on it,
     * and it is closed after every test.
     */
    ServerSocket rtsp;
    /**
     * Created only by the tests that need ONVIF answers, so it stays null otherwise and
     * stopCameras checks for that.
     */
    FakeCamera onvif;

    // The RTSP port of a camera on this machine that takes connections.
    @Before
    public void startCamera() throws Exception {
        // Resets the shared AppComponents instance so the store starts from the preferences of
        // this test.
        AppComponents.instance = null;
        // Port 0 lets the system choose a free port, bound to loopback only with a backlog of 5;
        // the chosen port is read back through getLocalPort.
        rtsp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    }

    @After
    public void stopCameras() throws Exception {
        // Closing makes a blocked accept in the answerRtsp thread throw, and the isClosed check
        // then ends its loop.
        rtsp.close();
        if (onvif != null) {
            onvif.stop();
        }
    }

    /**
     * Polls at most 200 times, sleeping 50 ms and advancing the main looper by 100 ms each round,
     * about ten seconds of real time; it returns silently on timeout, so callers assert
     * afterwards.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idleFor also advances the looper's clock, so delayed main-thread messages run and
            // not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * setup drives the activity through create, start, resume and visible before it is returned.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    // The camera's RTSP server: answers OPTIONS and DESCRIBE, asking for a Basic login when one is given.
    public static void answerRtsp(ServerSocket rtsp, String login) {
        // A single background thread serves one connection at a time until the socket is closed;
        // it is started and never joined.
        new Thread(() -> {
            while (!rtsp.isClosed()) {
                // Each connection is closed once its client stops sending; several requests on one
                // connection are answered in turn.
                try (Socket client = rtsp.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                    // Each round reads a request line, then headers up to the blank line; no body
                    // is read after the headers.
                    for (String request = in.readLine(); request != null; request = in.readLine()) {
                        String cseq = "";
                        String auth = "";
                        // Keeps the last CSeq and Authorization header lines seen, whole, so the
                        // CSeq line is echoed back unchanged in the response.
                        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                            cseq = header.startsWith("CSeq:") ? header : cseq;
                            auth = header.startsWith("Authorization:") ? header : auth;
                        }
                        // With no login every request is allowed; otherwise the Authorization line
                        // must equal Basic plus the Base64 of the exact user:password text given,
                        // for example the bytes of admin:secret.
                        boolean allowed = login == null
                                || auth.equals("Authorization: Basic " + Base64.getEncoder().encodeToString(login.getBytes(StandardCharsets.UTF_8)));
                        // Only an allowed DESCRIBE gets a body, an SDP with one H264 video track;
                        // OPTIONS and refused requests get a Content-Length of 0.
                        String body = allowed && request.startsWith("DESCRIBE") ? "v=0\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n" : "";
                        // A refused request gets a 401 with a Basic challenge, whose status text a
                        // later test finds in the error dialog; Content-Length counts characters,
                        // equal to bytes here because the text is ASCII.
                        client.getOutputStream().write(((allowed ? "RTSP/1.0 200 OK" : "RTSP/1.0 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"cam\"")
                                + "\r\n" + cseq + "\r\nContent-Length: " + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
                    }
                } catch (IOException e) {
                    // the client left or the test closed the camera
                }
            }
        }).start();
    }

    String rtspUrl() {
        return "rtsp://127.0.0.1:" + rtsp.getLocalPort() + "/stream1";
    }

    // The stream test that the add screen opened runs until it opens the new camera's details.
    static void runStreamTest(Activity addScreen, String name) throws Exception {
        // The add screen must have started the stream test for the camera named in the form.
        Intent test = shadowOf(addScreen).getNextStartedActivity();
        assertEquals(AddCameraRtspTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(name, test.getStringExtra("SELECTED_CAMERA_NAME"));
        // Remembering the current dialog lets the wait also end when the tester shows a new one,
        // so a failed stream fails at the next assertion instead of after the full timeout.
        AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        AddCameraRtspTestActivity tester = open(AddCameraRtspTestActivity.class, test);
        waitFor(() -> tester.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != earlier);
        assertTrue(tester.isFinishing());
        // On success the tester's next start carries the same camera name, for its details.
        assertEquals(name, shadowOf(tester).getNextStartedActivity().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // The rows of the phone list, opened on what is stored: "name brand model".
    static List<String> phoneList() {
        // A new AppComponents instance makes the list read what was stored rather than in-memory
        // state.
        AppComponents.instance = null;
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        RecyclerView rows = list.cameraListView;
        // An exact 1000 by 2000 measure and layout make the RecyclerView create its row views;
        // without a layout it has no children to read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The two texts are joined by a space, so expected rows with a double space come from
            // a second text that begins with a space.
            texts.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return texts;
    }

    static Camera stored(String name) {
        // A separate registry loaded from preferences shows what was persisted, independent of the
        // AppComponents instance; findByName gives null when the name is absent.
        CameraRegistry registry = new CameraRegistry(RuntimeEnvironment.getApplication());
        registry.load();
        return registry.findByName(name);
    }

    // The ONVIF form probes the camera, stores it with its device data and opens its details.
    @Test
    public void onvifScreenAddsProbedCamera() throws Exception {
        onvif = new FakeCamera(0);
        OnvifProbeAddTest.answerOnvif(onvif);
        AddCameraActivity screen = open(AddCameraActivity.class, new Intent(app, AddCameraActivity.class));
        type(screen, R.id.add_camera_name, "Porch");
        type(screen, R.id.add_camera_address, "127.0.0.1:" + onvif.port());
        type(screen, R.id.edit_password, "secret");
        screen.findViewById(R.id.add_camera_button).performClick();
        // The probe runs off the main thread; the screen finishing marks that the camera was
        // stored.
        waitFor(screen::isFinishing);

        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Porch", details.getStringExtra("SELECTED_CAMERA_NAME"));
        // The stored stream URI has a different port from the one typed, so it comes from the
        // probe's profile answer and not from the form.
        assertEquals("rtsp://127.0.0.1:554/stream", stored("Porch").profiles.get(0).streamUri);
        // One row: the name followed by the probed manufacturer and model.
        assertEquals(List.of("Porch Acme IPC-7"), phoneList());
    }

    // An empty name stops the add before any request; a refused login stores nothing, tells why and
    // shows the form again.
    @Test
    public void refusesEmptyNameAndWrongPassword() throws Exception {
        onvif = new FakeCamera(0);
        // GetServices answers with a SOAP NotAuthorized fault, which the screen must report as a
        // refused login.
        onvif.on("GetServices", "<s:Fault><s:Code><s:Value>s:Sender</s:Value><s:Subcode><s:Value>ter:NotAuthorized</s:Value>"
                + "</s:Subcode></s:Code><s:Reason><s:Text xml:lang=\"en\">Sender not Authorized</s:Text></s:Reason></s:Fault>");
        AddCameraActivity screen = open(AddCameraActivity.class, new Intent(app, AddCameraActivity.class));
        // A single space must count as an empty name, so the name is trimmed before the check.
        type(screen, R.id.add_camera_name, " ");
        type(screen, R.id.add_camera_address, "127.0.0.1:" + onvif.port());
        screen.findViewById(R.id.add_camera_button).performClick();
        assertEquals(app.getString(R.string.msg_name_required), ((TextView) screen.findViewById(R.id.add_camera_name)).getError().toString());
        // No request reached the FakeCamera, showing the name check runs before any network call.
        assertTrue(onvif.requests().isEmpty());

        type(screen, R.id.add_camera_name, "Shed");
        type(screen, R.id.edit_password, "wrong");
        screen.findViewById(R.id.add_camera_button).performClick();
        // The form is hidden while the probe runs.
        assertEquals(View.GONE, screen.findViewById(R.id.gpv_main).getVisibility());
        // The dialog shown at the click is remembered so the wait ends once a different one, the
        // error, replaces it.
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != waiting);
        // The form must come back after the error so the user can retry.
        waitFor(() -> screen.findViewById(R.id.gpv_main).getVisibility() == View.VISIBLE);

        // The error message must include the status code in parentheses.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("(401)"));
        assertFalse(screen.isFinishing());
        assertNull(stored("Shed"));
        assertTrue(phoneList().isEmpty());
    }

    // The discovery list shows the app's phone camera that answers the probe; its add screen keeps
    // it once its stream answers.
    @Test
    public void discoveredPhoneCameraIsAdded() throws Exception {
        // The RTSP server requires user admin with password 4711.
        answerRtsp(rtsp, "admin:4711");
        // A loopback UDP socket receives the discovery probe; storing its address under the
        // discovery key directs the probe there.
        DatagramSocket phone = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Analytics.DISCOVERY_ADDRESS_KEY, "127.0.0.1:" + phone.getLocalPort()).commit();
        // Answers exactly one probe with a ProbeMatches envelope that names the device in its
        // scopes and gives the RTSP address in XAddrs, sent back to the probe's sender.
        Thread responder = new Thread(() -> {
            try {
                byte[] buf = new byte[8192];
                DatagramPacket probe = new DatagramPacket(buf, buf.length);
                phone.receive(probe);
                byte[] reply = ("<s:Envelope><s:Body><d:ProbeMatches><d:ProbeMatch><d:Scopes>onvif://www.onvif.org/name/AICAMERAVIEW"
                        + "</d:Scopes><d:XAddrs>rtsp://127.0.0.1:" + rtsp.getLocalPort() + "/</d:XAddrs></d:ProbeMatch></d:ProbeMatches>"
                        + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
                phone.send(new DatagramPacket(reply, reply.length, probe.getSocketAddress()));
            } catch (Exception e) {
                // closed
            }
        });
        responder.start();
        try {
            AddCameraDiscoveryActivity discovery = open(AddCameraDiscoveryActivity.class, new Intent(app, AddCameraDiscoveryActivity.class));
            ListView list = discovery.findViewById(R.id.discovered_list);
            // The adapter is only set once discovery has results.
            waitFor(() -> list.getAdapter() != null);
            String address = "127.0.0.1:" + rtsp.getLocalPort();
            // The row text is the address, a marker, then the name from the scopes.
            assertEquals(address + "* AICAMERAVIEW", list.getAdapter().getItem(0));
            list.performItemClick(null, 0, 0);
            assertTrue(discovery.isFinishing());
            Intent add = shadowOf(discovery).getNextStartedActivity();
            assertEquals(AddCameraDevActivity.class.getName(), add.getComponent().getClassName());
            // The extra joins address and name with a semicolon.
            assertEquals(address + ";AICAMERAVIEW", add.getStringExtra("ADD_DISCOVERED_DEVICE"));

            AddCameraDevActivity screen = open(AddCameraDevActivity.class, add);
            // For this device the user field is prefilled with admin.
            assertEquals("admin", ((TextView) screen.findViewById(R.id.edit_user)).getText().toString());
            type(screen, R.id.add_camera_name, "Phone");
            type(screen, R.id.edit_password, "4711");
            screen.findViewById(R.id.add_camera_button).performClick();
            runStreamTest(screen, "Phone");
        } finally {
            // Closing the socket in finally makes a still-waiting receive throw, which the
            // responder catches and ends.
            phone.close();
        }
        Camera camera = stored("Phone");
        // The stored URI is the scheme and address from the probe answer without its trailing
        // slash.
        assertEquals("rtsp://" + "127.0.0.1:" + rtsp.getLocalPort(), camera.profiles.get(0).streamUri);
        // The password typed on the add screen is stored with the camera.
        assertEquals("4711", camera.password);
        assertEquals(List.of("Phone  AICAMERAVIEW"), phoneList());
    }

    // A discovered RTSP device that is no ONVIF camera goes on to the brand and model screen, whose
    // models come from the catalog; the chosen model's URLs are built on the address.
    @Test
    public void makeModelScreenAddsChosenModel() throws Exception {
        answerRtsp(rtsp, "admin:secret");
        String address = "127.0.0.1:" + rtsp.getLocalPort();
        // A discovered device marked RTSP makes the add screen hand over to the brand and model
        // screen rather than storing it.
        AddCameraActivity probe = open(AddCameraActivity.class,
                new Intent(app, AddCameraActivity.class).putExtra("ADD_DISCOVERED_DEVICE", address + ";RTSP"));
        type(probe, R.id.add_camera_name, "Drive");
        type(probe, R.id.edit_password, "secret");
        probe.findViewById(R.id.add_camera_button).performClick();
        waitFor(probe::isFinishing);
        Intent intent = shadowOf(probe).getNextStartedActivity();
        // The typed name, the address, the default user and the typed password are forwarded as
        // extras.
        assertEquals("Drive", intent.getStringExtra("cameraName"));
        assertEquals(address, intent.getStringExtra("cameraAddress"));
        assertEquals("admin", intent.getStringExtra("cameraUser"));
        assertEquals("secret", intent.getStringExtra("cameraPassword"));

        AddCameraMakeModelActivity screen = open(AddCameraMakeModelActivity.class, intent);
        AutoCompleteTextView make = screen.findViewById(R.id.make);
        // The catalog arrives asynchronously, so the wait lasts until the brand list has entries.
        waitFor(() -> make.getAdapter().getCount() > 0);
        int brand = 0;
        // Scans until the brand is found; if the catalog lacks it, getItem runs past the end and
        // the test fails with an exception.
        while (!"Hikvision".equals(make.getAdapter().getItem(brand))) {
            brand++;
        }
        // Calling the listener directly acts as picking the brand row; the adapter then switches
        // to that brand's models, with a back entry first.
        make.getOnItemClickListener().onItemClick(null, null, brand, brand);
        assertEquals("..", make.getAdapter().getItem(0));
        assertEquals("DS-2CD2143G0-I", make.getAdapter().getItem(1).toString());
        // Position 1 is the first model, after the back entry.
        make.getOnItemClickListener().onItemClick(null, null, 1, 1);
        screen.findViewById(R.id.add_camera_button).performClick();
        runStreamTest(screen, "Drive");

        Camera camera = stored("Drive");
        // The catalog's stream and snapshot templates are filled with the address, the snapshot
        // URL also with user and password.
        assertEquals("rtsp://" + address + "/Streaming/Channels/101", camera.profiles.get(0).streamUri);
        assertEquals("http://admin:secret@" + address + "/ISAPI/Streaming/channels/101/picture",
                camera.profiles.get(0).snapshotUri);
        assertEquals(List.of("Drive Hikvision DS-2CD2143G0-I"), phoneList());
    }

    // A generic camera is kept once its stream answers; the form then closes on return.
    @Test
    public void rtspScreenAddsTestedCamera() throws Exception {
        // No login, so every request is answered.
        answerRtsp(rtsp, null);
        ActivityController<AddCameraRtspActivity> controller =
                Robolectric.buildActivity(AddCameraRtspActivity.class, new Intent(app, AddCameraRtspActivity.class)).setup();
        AddCameraRtspActivity screen = controller.get();
        type(screen, R.id.add_camera_name, "Garage");
        type(screen, R.id.add_camera_url, rtspUrl());
        screen.findViewById(R.id.add_camera_button).performClick();
        runStreamTest(screen, "Garage");
        // Cycling the controller through pause, stop, restart and resume is the return to the form
        // after the stream test, which is when the form closes itself.
        controller.pause().stop().restart().resume();
        assertTrue(screen.isFinishing());

        assertEquals(rtspUrl(), stored("Garage").profiles.get(0).streamUri);
        assertEquals(List.of("Garage  RTSP"), phoneList());
    }

    // A stream that does not answer: the test reports it and the camera is dropped again.
    @Test
    public void unansweredStreamIsNotKept() throws Exception {
        // With the socket closed before the click, the stream test's connection is refused.
        rtsp.close();
        AddCameraRtspActivity screen = open(AddCameraRtspActivity.class, new Intent(app, AddCameraRtspActivity.class));
        type(screen, R.id.add_camera_name, "Garage");
        type(screen, R.id.add_camera_url, rtspUrl());
        screen.findViewById(R.id.add_camera_button).performClick();
        AddCameraRtspTestActivity tester = open(AddCameraRtspTestActivity.class, shadowOf(screen).getNextStartedActivity());
        // The tester shows the failure in a dialog and stays open.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The camera stored for the test was removed after the failure.
        assertNull(stored("Garage"));
        assertFalse(tester.isFinishing());
    }

    // A stream that refuses the login: the test tells the camera's answer and the camera is dropped again.
    @Test
    public void refusedLoginIsNotKept() throws Exception {
        // The server asks for admin:secret while the form sends another password.
        answerRtsp(rtsp, "admin:secret");
        AddCameraRtspActivity screen = open(AddCameraRtspActivity.class, new Intent(app, AddCameraRtspActivity.class));
        type(screen, R.id.add_camera_name, "Garage");
        type(screen, R.id.add_camera_url, rtspUrl());
        type(screen, R.id.edit_user, "admin");
        type(screen, R.id.edit_password, "wrong");
        screen.findViewById(R.id.add_camera_button).performClick();
        open(AddCameraRtspTestActivity.class, shadowOf(screen).getNextStartedActivity());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog repeats the status line the server sent.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("401 Unauthorized"));
        assertNull(stored("Garage"));
    }

    // The remote address and port are kept with the camera.
    @Test
    public void remoteConfigSavesAddressAndPort() throws Exception {
        Camera gate = new Camera(0);
        gate.name = "Gate";
        gate.info = new DeviceInfo(12, false);
        gate.config = new CameraConfig();
        // Adding through AppComponents persists the camera, so the details screen can find it by
        // name.
        AppComponents.get(app).addCamera(gate);
        CameraRemoteConfigActivity screen = open(CameraRemoteConfigActivity.class,
                new Intent(app, CameraRemoteConfigActivity.class).putExtra("SELECTED_CAMERA_NAME", "Gate"));
        type(screen, R.id.edit_remote_url, "gate.example.net");
        type(screen, R.id.edit_remote_port, "8554");
        // Saving closes the screen and stores the address and the port as an integer.
        screen.findViewById(R.id.remote_save).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("gate.example.net", stored("Gate").remoteIp);
        assertEquals(8554, stored("Gate").remotePort);
    }
}
