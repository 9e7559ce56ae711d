/*
 * Robolectric tests of the per-camera event settings screen while advanced features are locked.
 * start writes a single camera named Yard with the given config into CAMERA_LIST_1 and opens
 * CameraEventSettingsActivity for it through the SELECTED_PLAYBACK_CAMERA_NAME extra. The tests
 * check that stored flags show in check boxes that stay disabled, that an upgrade prompt appears,
 * and that pausing writes the switches back. They also check that changing the mode spinner shows
 * that mode's options, and that an error fed through CallbackDispatcher clears the stored
 * subscription flag.
 */
package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import dorlador.internal.CallbackDispatcher;

import com.jaldario.ap.dorlador.R;

@RunWith(RobolectricTestRunner.class)
public class CameraEventSettingsActivityTest {

    /**
     * Replaces the whole stored list with one camera, so each test sees only the config it passes
     * in. commit writes synchronously, so the list is in place before setup runs.
     */
    static ActivityController<CameraEventSettingsActivity> start(JSONObject config) throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        JSONObject cam = new JSONObject().put("name", "Yard").put("ip", "127.0.0.1").put("config", config)
                .put("info", new JSONObject().put("manufacturer", "Acme").put("model", "C1"))
                .put("profiles", new JSONArray().put(new JSONObject().put("name", "main").put("token", "main")
                        .put("streamUri", "rtsp://127.0.0.1:8554/main")));
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("CAMERA_LIST_1", new JSONArray().put(cam).toString()).commit();
        // Drops the shared discovery.AppComponents instance, so a new one is made from the
        // preferences just written and none is kept from an earlier test.
        discovery.AppComponents.instance = null;
        Intent intent = new Intent(ctx, CameraEventSettingsActivity.class).putExtra("SELECTED_PLAYBACK_CAMERA_NAME", "Yard");
        // setup takes the activity through create, start and resume, and the controller is
        // returned so a test can pause it later.
        return Robolectric.buildActivity(CameraEventSettingsActivity.class, intent).setup();
    }

    @Test
    public void settingsShowTheStoredSwitchesBehindTheGateAndSaveThemOnPause() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        ActivityController<CameraEventSettingsActivity> controller = start(new JSONObject().put("playbackEnabled", true)
                .put("aiObjectRecognition", true).put("eventsActionSpeakPhrase", "Gate").put("eventsActionSound", true));
        CameraEventSettingsActivity activity = controller.get();

        CheckBox playback = activity.findViewById(R.id.checkBoxPlayback);
        CheckBox recording = activity.findViewById(R.id.checkBoxRecording);
        assertTrue(playback.isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBoxAivision)).isChecked());
        // Unpaid: the switches and the per-mode options stay locked, and the upgrade prompt shows.
        assertFalse(playback.isEnabled());
        assertFalse(recording.isEnabled());
        assertFalse(activity.findViewById(R.id.optionCheckBox1).isEnabled());
        // The upgrade prompt is already showing as a dialog once setup returns.
        assertNotNull(ShadowDialog.getLatestDialog());
        // The options show the reactions that the motion service reads: the first one is the sound.
        assertTrue(((CheckBox) activity.findViewById(R.id.optionCheckBox1)).isChecked());
        assertEquals("Gate", ((TextView) activity.findViewById(R.id.editTextLabel)).getText().toString());
        String ftp = ((TextView) activity.findViewById(R.id.settings_ftp_address)).getText().toString();
        assertTrue(ftp, ftp.startsWith(activity.getString(R.string.report_ftp_address) + " ftp://") && ftp.endsWith(":2221"));

        activity.findViewById(R.id.helpButton).performClick();
        // Help starts the system text-to-speech settings action, read here from the application's
        // shadow.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(ctx).getNextStartedActivity().getAction());

        // Leaving the screen writes the switches back to the registry.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().remove("CAMERA_LIST_1").commit();
        controller.pause();
        JSONObject saved = new JSONArray(PreferenceManager.getDefaultSharedPreferences(ctx).getString("CAMERA_LIST_1", ""))
                .getJSONObject(0).getJSONObject("config");
        assertTrue(saved.getBoolean("playbackEnabled"));
        assertTrue(saved.getBoolean("aiObjectRecognition"));
        // The stored phrase survives the write-back along with the two switches.
        assertEquals("Gate", saved.getString("eventsActionSpeakPhrase"));
    }

    @Test
    public void modesShowTheirOptionsWhileSubscriptionAndUnlockStayBehindTheGate() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        // The vehicle sound and a minimum confidence of 40 are stored for the mode checked later,
        // together with the subscription flag.
        CameraEventSettingsActivity activity = start(new JSONObject().put("eventsActionVehicleSound", true)
                .put("eventsActionVehicleMinConfidence", 40).put("eventsSubscribeOnvif", true)).get();
        // Lets work queued during setup finish before the mode and visibility are read.
        ShadowLooper.idleMainLooper();
        // The screen opens in mode 24 with the level bar hidden. mode is a long, hence 24L.
        assertEquals(24L, activity.mode);
        assertEquals(View.GONE, activity.findViewById(R.id.recordSettingSeekBar).getVisibility());

        // Locked: the stored subscription shows but can't be changed, the event controls are off, and
        // the unlock button leads to the offer.
        CheckBox subscription = activity.findViewById(R.id.aisubscheck);
        assertTrue(subscription.isChecked());
        assertFalse(subscription.isEnabled());
        assertFalse(activity.findViewById(R.id.mdranebables).isEnabled());
        // While locked, this button leads to OfferActivity with OFFER_ADVANCED_FEATURES set.
        activity.findViewById(R.id.eventsConnectButton).performClick();
        Intent offer = shadowOf(ctx).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
        assertTrue(offer.getBooleanExtra("OFFER_ADVANCED_FEATURES", false));

        // The third entry is the vehicle mode (26): its options and level show, and the upgrade is offered.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ((Spinner) activity.findViewById(R.id.spinnerProduct)).setSelection(2);
        // Idles the looper so the selection's effects, up to the new mode, have run before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertEquals(26L, activity.mode);
        assertTrue(((CheckBox) activity.findViewById(R.id.optionCheckBox1)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recordSettingSeekBar).getVisibility());
        // The stored minimum confidence of 40 becomes the bar's progress.
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.recordSettingSeekBar)).getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekMdAnaly).getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().size() > dialogs);

        // A failed subscription unchecks the box, which clears the stored flag.
        new CallbackDispatcher(activity, activity.getCamera(), 11).onError("refused");
        ShadowLooper.idleMainLooper();
        assertFalse(subscription.isChecked());
        // Nothing paused the screen, so clearing the box must have written the flag straight to
        // storage.
        assertFalse(new JSONArray(PreferenceManager.getDefaultSharedPreferences(ctx).getString("CAMERA_LIST_1", ""))
                .getJSONObject(0).getJSONObject("config").getBoolean("eventsSubscribeOnvif"));
    }
}
