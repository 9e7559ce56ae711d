/*
 * Tests the generic add-camera form on the TV screen against an RTSP server run on the loopback
 * address that requires the login admin:secret. add() opens the form from the menu, fills in that
 * server's URL and presses Add. runStreamTest() runs the stream test activity the form starts,
 * then brings the form back to the foreground. Each test then checks the reloaded registry. A
 * reachable camera is kept and its settings open, an unreachable one is removed again, and a name
 * already stored is refused.
 */
package dorlador.internal;

import static dorlador.internal.GuidedSteps.click;
import static dorlador.internal.GuidedSteps.idle;
import static dorlador.internal.GuidedSteps.step;
import static dorlador.internal.GuidedSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.AddCameraActivityTv;
import com.jaldario.ap.dorlador.tv.AddGenericCameraTestActivityTv;
import com.jaldario.ap.dorlador.tv.CameraSettingsActivityTv;
import com.jaldario.ap.dorlador.ui.AddCameraScreensTest;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import discovery.AppComponents;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddCameraTvFragmentTest {
    /**
     * The listening socket that answerRtsp serves. It is closed in stopCamera, or earlier by a
     * test that needs the camera to be unreachable.
     */
    ServerSocket rtsp;
    String url;
    /**
     * Kept so runStreamTest can stop and restart the same add screen that add() started.
     */
    ActivityController<AddCameraActivityTv> controller;

    // The camera: an RTSP server on this machine that asks for the login admin:secret.
    @Before
    public void startCamera() throws Exception {
        AppComponents.instance = null;
        // Port 0 lets the system choose a free port; the backlog is 5 and the socket is bound to
        // the loopback address.
        rtsp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        url = "rtsp://127.0.0.1:" + rtsp.getLocalPort() + "/stream1";
        AddCameraScreensTest.answerRtsp(rtsp, "admin:secret");
    }

    @After
    public void stopCamera() throws Exception {
        GuidedSteps.closeScreens();
        rtsp.close();
    }

    // Opens the generic form from the add-camera menu, fills it in and presses Add.
    GuidedStepSupportFragment add(String name) {
        controller = GuidedSteps.start(AddCameraActivityTv.class);
        // Action 5 on the menu leads to the generic form, where the brand/model test uses action
        // 4.
        click(step(controller.get()), 5);
        GuidedStepSupportFragment form = step(controller.get());
        assertEquals(AddCameraTvFragment.class, form.getClass());
        type(form, 1, name);
        type(form, 2, url);
        type(form, 3, "http://127.0.0.1/snap.jpg");
        type(form, 4, "admin");
        type(form, 5, "secret");
        // Action 6 is Add. The form then starts the stream test screen that runStreamTest picks
        // up.
        click(form, 6);
        return form;
    }

    // The stream test screen that the form opened, run until it closes; the form then resumes.
    AddGenericCameraTestActivityTv runStreamTest() throws Exception {
        // Takes the intent the form started, then pauses and stops the form as Android would when
        // the test screen covers it.
        Intent test = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop();
        AddGenericCameraTestActivityTv tester = Robolectric.buildActivity(AddGenericCameraTestActivityTv.class, test).setup().get();
        // Waits up to about 5 seconds until the tester finishes by itself or shows an alert,
        // whichever comes first. finish() then closes it in every case.
        for (int i = 0; i < 100 && !tester.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        tester.finish();
        // Restarting and resuming lets the form react to the test's outcome, which both stream
        // tests check.
        controller.restart().resume();
        idle();
        return tester;
    }

    static CameraRegistry stored() {
        CameraRegistry registry = new CameraRegistry(RuntimeEnvironment.getApplication());
        registry.load();
        return registry;
    }

    @Test
    public void addsGenericCamera() throws Exception {
        add("Garage");
        AddGenericCameraTestActivityTv tester = runStreamTest();
        assertEquals(CameraSettingsActivityTv.class.getName(),
                Shadows.shadowOf(tester).getNextStartedActivity().getComponent().getClassName());
        // On success, the tester opens camera settings and the add screen finishes.
        assertTrue(controller.get().isFinishing());
        Camera camera = stored().findByName("Garage");
        assertEquals(url, camera.profiles.get(0).streamUri);
        assertEquals("http://127.0.0.1/snap.jpg", camera.profiles.get(0).snapshotUri);
        assertEquals("admin", camera.user);
        assertEquals("secret", camera.password);
        // A generic camera is stored with the model "RTSP".
        assertEquals("RTSP", camera.info.model);
    }

    // A camera that does not answer is dropped again, and the form offers the web assistant.
    @Test
    public void dropsUnreachableCamera() throws Exception {
        // With the socket closed before adding, connecting to the URL fails, so the stream test
        // cannot succeed.
        rtsp.close();
        GuidedStepSupportFragment form = add("Garage");
        runStreamTest();
        assertNull(stored().findByName("Garage"));
        // The form stays open and now holds row 15, which the comment above calls the web
        // assistant offer.
        assertFalse(controller.get().isFinishing());
        assertNotNull(form.findActionById(15));
    }

    @Test
    public void refusesNameOfStoredCamera() throws Exception {
        add("Garage");
        // Add stores the camera before any stream test runs, so the first call alone leaves Garage
        // stored and the second meets the duplicate-name check.
        add("Garage");
        assertEquals(1, stored().cameras.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.discover_camera_exists),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
