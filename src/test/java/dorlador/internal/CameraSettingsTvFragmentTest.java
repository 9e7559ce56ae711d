/*
 * Tests the TV camera settings step and the AI module install screen. Before each test, one
 * camera, Gate, is written as JSON directly into the default shared preferences under
 * CAMERA_LIST_1, with some event settings already turned on. openSettings() opens its details,
 * follows the settings intent and returns the settings step. Rows are checked first as the unpaid
 * build shows them, disabled, and then through check(), which runs a row's handler as a paid click
 * would. The subscription tests point the camera at a FakeCamera ONVIF service and wait for the
 * result to appear in storage or as an alert.
 */
package dorlador.internal;

import static dorlador.internal.GuidedSteps.click;
import static dorlador.internal.GuidedSteps.clickSub;
import static dorlador.internal.GuidedSteps.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.E_2;

import com.jaldario.ap.dorlador.R;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import com.jaldario.ap.dorlador.tv.CameraDetailsActivityTv;
import com.jaldario.ap.dorlador.tv.CameraSettingsActivityTv;
import com.jaldario.ap.dorlador.ui.AIModuleInstallActivity;
import com.jaldario.ap.dorlador.ui.OfferActivity;

import app.camera.ConfigManager;
import app.camera2.CameraConfig;
import app.camera2.CameraRegistry;
import discovery.AppComponents;
import discovery.FakeCamera;
import discovery.PanTiltRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTvFragmentTest {

    @Before
    public void storeCamera() {
        // Cleared so the screens read the camera written below and not an earlier test's instance.
        AppComponents.instance = null;
        // commit() writes synchronously, so the camera is stored before any screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("CAMERA_LIST_1",
                "[{name:'Gate',ip:'127.0.0.1',info:{manufacturer:'Acme',model:'X1'},profiles:[{name:'main',token:'p0',streamUri:'rtsp://127.0.0.1/s'}],"
                + "config:{eventsSubscribeFtp:true,eventsActionShowLive:true,eventsActionPersonShowLive:false,eventActionPersonPiP:true,eventActionPersonLocalRecording:true,eventsActionPersonMinConfidence:70}}]").commit();
    }

    static GuidedStepSupportFragment openSettings() {
        Intent details = new Intent(RuntimeEnvironment.getApplication(), CameraDetailsActivityTv.class).putExtra("SELECTED_CAMERA_NAME", "Gate");
        CameraDetailsActivityTv detailsActivity = Robolectric.buildActivity(CameraDetailsActivityTv.class, details).setup().get();
        // Action 2 on the details step starts settings. Robolectric only records the started
        // intent, so the settings activity is built from it here.
        click(step(detailsActivity), 2);
        Intent settings = shadowOf(detailsActivity).getNextStartedActivity();
        return step(Robolectric.buildActivity(CameraSettingsActivityTv.class, settings).setup().get());
    }

    // The camera's settings, opened from its details, show its stored event sources and reactions;
    // the unpaid build keeps them locked and offers the upgrade.
    @Test
    public void showsStoredEventSettingsLockedWhenUnpaid() {
        GuidedStepSupportFragment step = openSettings();
        // Rows 10 and 4 start checked from values preset in the stored config.
        assertTrue(step.findActionById(10).isChecked());
        assertTrue(step.findActionById(4).isChecked());
        for (long id : new long[] {1, 8, 9, 10, 13, 3, 31, 37, 4, 33, 15, 7, 5, 6, 35}) {
            assertFalse("row " + id, step.findActionById(id).isEnabled());
        }
        // Clicking disabled row 10 leaves storage unchanged: the FTP subscription flag stays true.
        click(step, 10);
        CameraRegistry stored = new CameraRegistry(RuntimeEnvironment.getApplication());
        stored.load();
        assertTrue(stored.findByName("Gate").config.eventsSubscribeFtp);
        // Row 12 starts the offer screen with OFFER_ADVANCED_FEATURES set.
        click(step, 12);
        Intent offer = shadowOf(step.getActivity()).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
        assertTrue(offer.getBooleanExtra("OFFER_ADVANCED_FEATURES", false));
    }

    // Choosing the person profile shows that profile's stored reactions on every row.
    @Test
    public void profileChoiceShowsThatProfilesReactions() {
        GuidedStepSupportFragment step = openSettings();
        assertTrue(step.findActionById(4).isChecked());
        // Picks sub-action 25 of row 2. The person profile's preset values then appear: with
        // person show-live false, row 4 is unchecked, and with minimum confidence 70, row 35's
        // title ends in " 70%".
        clickSub(step, 2, 25);
        assertFalse(step.findActionById(4).isChecked());
        assertTrue(step.findActionById(7).isChecked());
        assertTrue(step.findActionById(37).isChecked());
        assertTrue(step.findActionById(35).getTitle().toString().endsWith(" 70%"));
    }

    // The install screen, opened as the AI rows open it without the module, installs the AI
    // module, says so and has the motion service start AI detection.
    @Test
    public void installScreenInstallsAiModuleAndStartsDetection() {
        Application app = RuntimeEnvironment.getApplication();
        // Both statics are cleared so the install starts from nothing; assertNull below proves AI
        // detection was not already running.
        ConfigManager.instance = null;
        MotionDetectService.aiVisionService = null;
        ServiceController<MotionDetectService> service = Robolectric.buildService(MotionDetectService.class).create();
        // Robolectric gives this binder to any bindService call for MotionDetectService, so the
        // install screen reaches the service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MotionDetectService.class), service.get().onBind(null));
        assertNull(MotionDetectService.aiVisionService);

        AIModuleInstallActivity screen = Robolectric.buildActivity(AIModuleInstallActivity.class,
                new Intent(app, AIModuleInstallActivity.class)).setup().get();
        // Running the main looper lets the install finish and the screen update before its text
        // and progress are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.msg_installed_ok), ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.pb_progress)).getProgress());
        assertTrue(SplitInstallManagerFactory.create(app).getInstalledModules().contains("aivison"));
        assertNotNull(MotionDetectService.aiVisionService);
        // Destroying the service keeps the instance created here from outliving the test.
        service.destroy();
    }

    static CameraConfig storedConfig() {
        // A freshly loaded registry shows only saved values; if Gate is missing, findByName's
        // result is dereferenced and the test fails.
        CameraRegistry stored = new CameraRegistry(RuntimeEnvironment.getApplication());
        stored.load();
        return stored.findByName("Gate").config;
    }

    // Runs a row's handler as a paid user's click does (the unpaid build keeps the row disabled).
    static void check(GuidedStepSupportFragment step, long id) {
        E_2 row = (E_2) step.findActionById(id);
        row.h(1, 1);
        ((CameraSettingsTvFragment) step).s(row);
    }

    // Each reaction row stores the value that the motion service's reaction reads.
    @Test
    public void reactionRowsSaveWhatTheServiceReads() {
        GuidedStepSupportFragment step = openSettings();
        // Each of rows 3, 4, 33 and 7 goes through check(), and the reload below must show all
        // four reaction fields true.
        for (long id : new long[] {3, 4, 33, 7}) {
            check(step, id);
        }
        CameraConfig saved = storedConfig();
        assertTrue(saved.eventsActionSound && saved.eventsActionShowLive && saved.eventActionStoreSnapshot && saved.eventActionPiP);
    }

    /** Checks the subscription row of a camera whose ONVIF service answers Subscribe with the reply. */
    static GuidedStepSupportFragment subscribe(FakeCamera camera, String reply) {
        // The reply is set before the screen opens, so the first Subscribe request already gets
        // it.
        camera.on("Subscribe", reply);
        // Cleared like the other shared statics, so this test starts without one left by an
        // earlier test.
        PanTiltRange.subscriptionInstance = null;
        // Replaces the stored camera with one whose servicesPath points at the FakeCamera's port,
        // with empty info and config.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("CAMERA_LIST_1",
                "[{name:'Gate',ip:'127.0.0.1',servicesPath:'http://127.0.0.1:" + camera.port() + "/onvif/device_service',info:{},"
                + "profiles:[{name:'main',token:'p0',streamUri:'rtsp://127.0.0.1/s'}],config:{}}]").commit();
        GuidedStepSupportFragment step = openSettings();
        // Row 8 is the row later read back as checked when eventsSubscribeOnvif is saved.
        check(step, 8);
        return step;
    }

    // A subscription made from the row is kept on the camera, so the row shows checked when reopened.
    @Test
    public void subscriptionIsSavedAndShownWhenReopened() throws Exception {
        FakeCamera camera = new FakeCamera(0);
        // The fake is stopped in finally, so it is shut down even when an assertion fails.
        try {
            subscribe(camera, "<wsnt:SubscribeResponse><wsnt:SubscriptionReference><wsa:Address>http://127.0.0.1:"
                    + camera.port() + "/sub/1</wsa:Address></wsnt:SubscriptionReference></wsnt:SubscribeResponse>");
            // The flag is saved without the main looper being run here, so storage is polled for
            // up to 100 rounds of 50 ms, about 5 seconds.
            for (int i = 0; i < 100 && !storedConfig().eventsSubscribeOnvif; i++) {
                Thread.sleep(50);
            }
            assertTrue(storedConfig().eventsSubscribeOnvif);
            // A new settings screen built from storage shows row 8 checked, so the state comes
            // from the saved config and not from the earlier screen.
            assertTrue(openSettings().findActionById(8).isChecked());
        } finally {
            camera.stop();
        }
    }

    // A camera that refuses the Subscribe: the user sees the error and nothing is kept.
    @Test
    public void refusedSubscriptionShowsTheError() throws Exception {
        FakeCamera camera = new FakeCamera(0);
        try {
            GuidedStepSupportFragment step = subscribe(camera, "<s:Fault><s:Reason><s:Text>refused</s:Text></s:Reason></s:Fault>");
            // Here each wait also runs the main looper so the alert can appear, again for up to
            // about 5 seconds.
            for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
                Thread.sleep(50);
                GuidedSteps.idle();
            }
            assertEquals(step.getString(R.string.msg_subscription_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // After the refused Subscribe, eventsSubscribeOnvif stays false in storage.
            assertFalse(storedConfig().eventsSubscribeOnvif);
        } finally {
            camera.stop();
        }
    }
}
