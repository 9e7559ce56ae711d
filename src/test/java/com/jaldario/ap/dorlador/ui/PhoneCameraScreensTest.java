/*
 * Robolectric tests that drive the phone's per-camera activities through their views and check the
 * outcome in the default shared preferences, in toasts and in dialogs. Cameras are seeded with
 * MainActivityTest.camera and MainActivityTest.store, which fill the CAMERA_LIST_1 preference the
 * screens read. Tests that depend on the static singletons RecordingController.instance and
 * CameraManager.instance null them first, so no instance left by an earlier test or screen is
 * reused. After a click, each test idles the main looper before asserting, because work posted to
 * that looper only runs when it is drained.
 */
package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.jaldario.ap.dorlador.R;

import app.camera.CameraManager;
import app.recording.RecordingController;

/** The phone's per-camera screens: rename, recording storage, support and the phone camera's own settings. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCameraScreensTest {

    static JSONObject stored(String name) throws Exception {
        return new JSONArray(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("CAMERA_LIST_1", "[]")).getJSONObject(0).put("name", name);
    }

    @Test
    public void renameRefusesATakenNameThenSavesTheNewNameAndLogin() throws Exception {
        // Porch is stored first with a login and Gate second. The rename screen must therefore
        // find Porch through the SELECTED_CAMERA_NAME extra, and index 0 is Porch's slot when it
        // is read back below.
        MainActivityTest.store(MainActivityTest.camera("Porch", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/main"})
                        .put("user", "admin").put("password", "old"),
                MainActivityTest.camera("Gate", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/gate"}));
        RenameCameraActivity activity = Robolectric.buildActivity(RenameCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenameCameraActivity.class).putExtra("SELECTED_CAMERA_NAME", "Porch"))
                .setup().get();
        EditText name = activity.findViewById(R.id.rename_name);
        // The form is prefilled from the stored entry, both the name field and the user field.
        assertEquals("Porch", name.getText().toString());
        assertEquals("admin", ((EditText) activity.findViewById(R.id.edit_user)).getText().toString());

        // A name that another stored camera already holds is refused with msg_rename_failed, and
        // the screen stays open for another try.
        name.setText("Gate");
        activity.findViewById(R.id.renameSaveButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.msg_rename_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A free name plus a new password closes the screen on the click.
        name.setText("Front");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("secret");
        activity.findViewById(R.id.renameSaveButton).performClick();
        assertTrue(activity.isFinishing());
        // Index 0 now holds "Front", so the renamed entry replaced Porch in place rather than
        // being removed and appended after Gate.
        JSONObject saved = new JSONArray(PreferenceManager.getDefaultSharedPreferences(activity).getString("CAMERA_LIST_1", "[]")).getJSONObject(0);
        assertEquals("Front", saved.getString("name"));
        // The user comes from the prefilled field, which was not edited; the password takes the
        // newly typed value.
        assertEquals("admin", saved.getString("user"));
        assertEquals("secret", saved.getString("password"));
    }

    @Test
    public void storageListsTheVolumesAndOptimizes() throws Exception {
        // Clears the shared controller so the storage screen cannot pick up one that another test
        // created.
        RecordingController.instance = null;
        RecordingStorageActivity activity = Robolectric.buildActivity(RecordingStorageActivity.class).setup().get();
        // Idling attaches the guided step fragment before it is looked up.
        ShadowLooper.idleMainLooper();
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager());
        // Actions with ids 0 and 100000 must both be present in the step's list.
        assertNotNull(step.findActionById(0));
        assertNotNull(step.findActionById(100000));

        // The optimize result arrives as a toast only after the looper runs.
        activity.findViewById(R.id.optimizeStorageButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.msg_storage_optimized), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportTellsThatTheDeviceIdCouldNotBeDeleted() {
        // The support screen needs no intent extras.
        CustomerSupportActivity activity = Robolectric.buildActivity(CustomerSupportActivity.class).setup().get();
        activity.findViewById(R.id.deleteDeviceIdButton).performClick();
        // The failure is shown in an AlertDialog rather than a toast, so its message is read
        // through the dialog's shadow.
        ShadowLooper.idleMainLooper();
        // The push service stand-in can't be reached.
        assertEquals(activity.getString(R.string.msg_customer_support_delete_fid_failed),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void phoneCameraSettingsShowPreviewSaveAndRename() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored camera "Phone" has a single 1280x720 profile on port 8556.
        MainActivityTest.store(MainActivityTest.camera("Phone", new Object[] {"main", 1280, 720, "rtsp://127.0.0.1:8556/"}));
        // The phone camera opens its device camera (SD and HD), then its settings button opens the settings.
        OnDeviceCameraActivityTest phone = new OnDeviceCameraActivityTest();
        // start() returns the controller of a running phone camera screen. Its settings button
        // only queues an intent, which is captured before tearDown.
        OnDeviceCameraActivity camera = phone.start().get();
        camera.findViewById(R.id.onDeviceSettingsButton).performClick();
        Intent settings = shadowOf(camera).getNextStartedActivity();
        phone.tearDown();
        // CameraManager.instance is cleared after the camera screen is torn down, so the settings
        // screen does not share the camera screen's manager.
        CameraManager.instance = null;
        // The settings screen is built from the intent the camera screen actually started, so it
        // gets exactly the extras that screen passes.
        OnDeviceCameraDetailsActivity activity = Robolectric.buildActivity(OnDeviceCameraDetailsActivity.class, settings).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Phone", ((TextView) activity.findViewById(R.id.devname)).getText().toString());
        assertEquals("Acme C1", ((TextView) activity.findViewById(R.id.contrpnt)).getText().toString());
        Spinner quality = activity.findViewById(R.id.preferedqua);
        // The quality spinner offers two entries, and the settings screen binds its own preview to
        // the camera provider.
        assertEquals(2, quality.getAdapter().getCount());
        assertTrue(activity.cameraProvider.bound.contains(activity.preview));
        // Spinner selection callbacks are posted, so the looper is idled before the preference is
        // read. Choosing index 1 stores "MEDIUM" under the key ending in _0.
        quality.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("MEDIUM", PreferenceManager.getDefaultSharedPreferences(app).getString("configuration.camera.preferred.quality_0", null));

        ((CheckBox) activity.findViewById(R.id.keepscreenon)).setChecked(true);
        // The keep-screen-on checkbox writes its preference during setChecked, with no idle
        // needed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("configuration.keep.screen.on", false));

        // Renaming from the settings screen reuses RenameCameraActivity and passes the camera's
        // name in the same extra the rename test uses.
        activity.findViewById(R.id.renameDeviceButton).performClick();
        Intent rename = shadowOf(activity).getNextStartedActivity();
        assertEquals(RenameCameraActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("Phone", rename.getStringExtra("SELECTED_CAMERA_NAME"));
    }
}
