package dorlador.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.AddCameraActivityTv;

import analytics.Analytics;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import discovery.AppComponents;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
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
        AppComponents.instance = null;
        phone = new DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
        camera = new DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
        phone.setSoTimeout(200);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Analytics.DISCOVERY_ADDRESS_KEY, "127.0.0.1:" + phone.getLocalPort()).commit();
        devices = new Thread(() -> {
            byte[] buf = new byte[8192];
            while (!phone.isClosed()) {
                try {
                    DatagramPacket probe = new DatagramPacket(buf, buf.length);
                    phone.receive(probe);
                    if (!new String(probe.getData(), 0, probe.getLength(), StandardCharsets.UTF_8).contains("Probe")) {
                        continue;
                    }
                    reply(phone, probe, "<d:ProbeMatch><d:Scopes>onvif://www.onvif.org/name/AICAMERAVIEW</d:Scopes>"
                            + "<d:XAddrs>rtsp://127.0.0.1:8556/</d:XAddrs></d:ProbeMatch>");
                    reply(camera, probe, "<d:ProbeMatch><d:XAddrs>http://127.0.0.1:8080/onvif/device_service</d:XAddrs></d:ProbeMatch>");
                } catch (SocketTimeoutException e) {
                    // until closed
                } catch (Exception e) {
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
        phone.close();
        camera.close();
        devices.join(2000);
    }

    static GuidedStepSupportFragment step(FragmentManager fm) {
        ShadowLooper.idleMainLooper();
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(fm);
    }

    static GuidedAction row(GuidedStepSupportFragment step, String title) {
        for (GuidedAction action : step.getActions()) {
            if (title.equals(String.valueOf(action.getTitle()))) {
                return action;
            }
        }
        throw new AssertionError("no row " + title);
    }

    // Starts the discovery step from the add-camera menu and waits for its end.
    static GuidedStepSupportFragment discover(FragmentManager fm) throws Exception {
        GuidedStepSupportFragment menu = step(fm);
        menu.onGuidedActionClicked(menu.findActionById(2));
        assertEquals(DiscoverTvFragment.class, step(fm).getClass());
        for (int i = 0; i < 200 && step(fm) instanceof DiscoverTvFragment; i++) {
            Thread.sleep(50);
        }
        return step(fm);
    }

    @Test
    public void addsDiscoveredPhoneCamera() throws Exception {
        AddCameraActivityTv activity = Robolectric.buildActivity(AddCameraActivityTv.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        GuidedStepSupportFragment list = discover(fm);
        assertEquals(DiscoveredCamerasFragment.class, list.getClass());
        assertEquals(2, list.getActions().size());

        list.onGuidedActionClicked(row(list, "127.0.0.1:8080*"));
        GuidedStepSupportFragment http = step(fm);
        assertEquals(HttpAddFragment.class, http.getClass());
        Bundle args = http.getArguments();
        assertEquals("127.0.0.1:8080", args.getString("cameraAddress"));
        assertEquals("onvif", args.getString("cameraDescription"));
        fm.popBackStack();

        list = step(fm);
        list.onGuidedActionClicked(row(list, "127.0.0.1:8556*"));
        GuidedStepSupportFragment form = step(fm);
        assertEquals(AiCameraViewFragment.class, form.getClass());
        assertEquals("admin", String.valueOf(form.findActionById(3).getTitle()));
        GuidedAction name = form.findActionById(1);
        name.setEditTitle("Phone");
        form.onGuidedActionEditedAndProceed(name);
        GuidedAction password = form.findActionById(4);
        password.setEditTitle("4711");
        form.onGuidedActionEditedAndProceed(password);
        form.onGuidedActionClicked(form.findActionById(5));
        ShadowLooper.idleMainLooper();

        CameraRegistry stored = new CameraRegistry(app);
        stored.load();
        Camera phone = stored.findByName("Phone");
        assertNotNull(phone);
        assertEquals("AICAMERAVIEW", phone.info.model);
        assertEquals("rtsp://127.0.0.1:8556", phone.profiles.get(0).streamUri);
        assertEquals("admin", phone.user);
        assertEquals("4711", phone.password);
        assertEquals("Phone", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // With no answer, a message says so and the menu shows again.
    @Test
    public void returnsToMenuWhenNothingAnswers() throws Exception {
        phone.close();
        AddCameraActivityTv activity = Robolectric.buildActivity(AddCameraActivityTv.class).setup().get();
        assertEquals(AddCameraMenuFragment.class, discover(activity.getSupportFragmentManager()).getClass());
        assertEquals(activity.getString(R.string.discover_no_cameras) + ". " + activity.getString(R.string.msg_check_network),
                ShadowToast.getTextOfLatestToast());
    }
}
