/*
 * Robolectric tests for the TV discovery flow, with two answering devices faked on loopback UDP.
 * Before each test the discovery address preference points at the phone socket's port. A thread
 * answers every datagram containing "Probe" with two SOAP ProbeMatches, one sent from each socket,
 * so the app sees two senders. The discover helper clicks the discovery row and polls until
 * another step replaces the discovery step. The tests then walk the resulting list or the menu.
 */
package dorlador.internal;

import static dorlador.internal.GuidedSteps.click;
import static dorlador.internal.GuidedSteps.step;
import static dorlador.internal.GuidedSteps.type;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.AddCameraActivityTv;

import analytics.Analytics;
import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraRegistry;
import discovery.AppComponents;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTvFragmentTest {
    Application app;
    DatagramSocket phone;
    DatagramSocket camera;
    Thread devices;

    // Two devices on this machine answer the probe: the app's phone camera (its responder's
    // reply) and an ONVIF camera.
    @Before
    public void startDevices() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared so this test builds its components, and its camera list, from its own
        // Application.
        AppComponents.instance = null;
        phone = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        camera = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // The 200 ms timeout wakes the loop to recheck isClosed. Only this socket receives; the
        // camera socket only sends, so it needs no timeout.
        phone.setSoTimeout(200);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Analytics.DISCOVERY_ADDRESS_KEY, "127.0.0.1:" + phone.getLocalPort()).commit();
        devices = new Thread(() -> {
            byte[] buf = new byte[8192];
            while (!phone.isClosed()) {
                try {
                    // A new packet each round resets its length to the whole buffer; a reused
                    // packet would keep the shorter length of the last datagram.
                    DatagramPacket probe = new DatagramPacket(buf, buf.length);
                    phone.receive(probe);
                    if (!new String(probe.getData(), 0, probe.getLength(), StandardCharsets.UTF_8).contains("Probe")) {
                        continue;
                    }
                    // Both replies go to the probe's sender. The phone's match carries the model
                    // scope and an RTSP address on 8556; the camera's carries only an HTTP
                    // device-service address on 8080.
                    reply(phone, probe, "<d:ProbeMatch><d:Scopes>onvif://www.onvif.org/name/AICAMERAVIEW</d:Scopes>"
                            + "<d:XAddrs>rtsp://127.0.0.1:8556/</d:XAddrs></d:ProbeMatch>");
                    reply(camera, probe, "<d:ProbeMatch><d:XAddrs>http://127.0.0.1:8080/onvif/device_service</d:XAddrs></d:ProbeMatch>");
                } catch (SocketTimeoutException e) {
                    // until closed
                } catch (Exception e) {
                    // Closing the socket makes receive throw a SocketException, which ends the
                    // thread here; a reply that fails to send ends it too.
                    return;
                }
            }
        });
        devices.start();
    }

    static void reply(DatagramSocket from, DatagramPacket probe, String match) throws Exception {
        byte[] data = ("<s:Envelope><s:Body><d:ProbeMatches>" + match + "</d:ProbeMatches></s:Body></s:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        from.send(new DatagramPacket(data, data.length, probe.getSocketAddress()));
    }

    @After
    public void stopDevices() throws Exception {
        // Screens close first; then closing phone ends the responder, and join waits up to 2 s for
        // it.
        GuidedSteps.closeScreens();
        phone.close();
        camera.close();
        devices.join(2000);
    }

    /**
     * Compared as String because titles are CharSequences; a missing title fails the test.
     */
    static long row(GuidedStepSupportFragment step, String title) {
        for (GuidedAction action : step.getActions()) {
            if (title.equals(String.valueOf(action.getTitle()))) {
                return action.getId();
            }
        }
        throw new AssertionError("no row " + title);
    }

    // Starts the discovery step from the add-camera menu and waits for its end.
    static GuidedStepSupportFragment discover(AddCameraActivityTv activity) throws Exception {
        // Row 2 of the add-camera menu opens discovery, which the next assertion checks.
        click(step(activity), 2);
        assertEquals(DiscoverTvFragment.class, step(activity).getClass());
        // Polls for up to 800 × 50 ms = 40 s of real time. If discovery never ends, the discovery
        // step itself is returned and the caller's class check fails.
        for (int i = 0; i < 800 && step(activity) instanceof DiscoverTvFragment; i++) {
            Thread.sleep(50);
        }
        return step(activity);
    }

    @Test
    public void addsDiscoveredPhoneCamera() throws Exception {
        Camera gate = new Camera(0);
        gate.name = "Gate";
        // Same host and port as the camera's HTTP XAddrs, so that device counts as already stored.
        gate.ip = "127.0.0.1:8080";
        gate.info = new DeviceInfo(12, false);
        gate.config = new CameraConfig();
        AppComponents.get(app).addCamera(gate);
        AddCameraActivityTv activity = GuidedSteps.launch(AddCameraActivityTv.class);
        GuidedStepSupportFragment list = discover(activity);
        assertEquals(DiscoveredCamerasFragment.class, list.getClass());
        // The stored camera's address comes last, without the mark of a new one.
        assertEquals("127.0.0.1:8556*", String.valueOf(list.getActions().get(0).getTitle()));
        assertEquals("127.0.0.1:8080", String.valueOf(list.getActions().get(1).getTitle()));

        click(list, row(list, "127.0.0.1:8080"));
        GuidedStepSupportFragment http = step(activity);
        assertEquals(HttpAddFragment.class, http.getClass());
        Bundle args = http.getArguments();
        assertEquals("127.0.0.1:8080", args.getString("cameraAddress"));
        assertEquals("onvif", args.getString("cameraDescription"));
        activity.onBackPressed();

        // Read again after going back instead of reusing the old reference, which may no longer be
        // the shown step.
        list = step(activity);
        click(list, row(list, "127.0.0.1:8556*"));
        GuidedStepSupportFragment form = step(activity);
        assertEquals(AiCameraViewFragment.class, form.getClass());
        // Row 3 comes prefilled with the default user; rows 1 and 4 take the name and password,
        // and row 5 saves.
        assertEquals("admin", String.valueOf(form.findActionById(3).getTitle()));
        type(form, 1, "Phone");
        type(form, 4, "4711");
        click(form, 5);

        CameraRegistry stored = new CameraRegistry(app);
        stored.load();
        Camera added = stored.findByName("Phone");
        assertEquals("AICAMERAVIEW", added.info.model);
        assertEquals("rtsp://127.0.0.1:8556", added.profiles.get(0).streamUri);
        assertEquals("admin", added.user);
        assertEquals("4711", added.password);
        assertEquals("Phone", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // With no answer, a message says so and the menu shows again.
    @Test
    public void returnsToMenuWhenNothingAnswers() throws Exception {
        // With phone closed, the responder ends and the probed port has no listener, so nothing
        // answers.
        phone.close();
        AddCameraActivityTv activity = GuidedSteps.launch(AddCameraActivityTv.class);
        assertEquals(AddCameraMenuFragment.class, discover(activity).getClass());
        assertEquals(activity.getString(R.string.discover_no_cameras) + ". " + activity.getString(R.string.msg_check_network),
                ShadowToast.getTextOfLatestToast());
    }
}
