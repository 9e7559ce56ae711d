/*
 * Each event option box writes one reaction flag into the camera config for whichever mode the
 * activity currently shows, then saves the registry. The static setFeature holds the full mode and
 * index table, so other code can set the same flags without a listener. Mode and index are both
 * resolved at call time; no state is kept besides the kind.
 */
package app.camera3;

import android.widget.CompoundButton;

import app.camera2.CameraConfig;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import discovery.AppComponents;

/**
 * Event option boxes 1-7 (kinds 0-6): stores the reaction of option N for the screen's mode (base,
 * 25 person, 26 vehicle or 27 animal), in the order of the TV camera settings rows: sound, cloud
 * upload, recording, show live, snapshot, notification, picture in picture; option 8 is speech.
 */
public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraEventSettingsActivity activity;
    public final int kind;

    public SettingCheckListener(CameraEventSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The mode is read at every change, so the same box writes person flags in mode 25 and
        // base flags in mode 24.
        CameraConfig c = activity.getCamera().config;
        setFeature(c, activity.mode, kind, checked);
        // The whole registry is saved after each single box change.
        AppComponents.from(activity).saveRegistry(activity);
    }

    /** Sets option index (0-7) of the given mode. */
    public static void setFeature(CameraConfig c, long mode, int index, boolean on) {
        // The four branches share one layout: the same index sets the same reaction for each mode;
        // for example, index 2 is local recording in every mode.
        if (mode == 25L) {
            switch (index) {
                case 0: c.eventsActionPersonSound = on; break;
                case 1: c.eventActionPersonStoreCloud = on; break;
                case 2: c.eventActionPersonLocalRecording = on; break;
                case 3: c.eventsActionPersonShowLive = on; break;
                case 4: c.eventActionPersonStoreSnapshot = on; break;
                case 5: c.eventsActionPersonNotification = on; break;
                case 6: c.eventActionPersonPiP = on; break;
                // Index 7, and any value above 6, sets the speech flag.
                default: c.eventsActionPersonSpeak = on; break;
            }
        } else if (mode == 26L) {
            switch (index) {
                case 0: c.eventsActionVehicleSound = on; break;
                case 1: c.eventActionVehicleStoreCloud = on; break;
                case 2: c.eventActionVehicleLocalRecording = on; break;
                case 3: c.eventsActionVehicleShowLive = on; break;
                case 4: c.eventActionVehicleStoreSnapshot = on; break;
                case 5: c.eventsActionVehicleNotification = on; break;
                case 6: c.eventActionVehiclePiP = on; break;
                default: c.eventsActionVehicleSpeak = on; break;
            }
        } else if (mode == 27L) {
            switch (index) {
                case 0: c.eventsActionAnimalSound = on; break;
                case 1: c.eventActionAnimalStoreCloud = on; break;
                case 2: c.eventActionAnimalLocalRecording = on; break;
                case 3: c.eventsActionAnimalShowLive = on; break;
                case 4: c.eventActionAnimalStoreSnapshot = on; break;
                case 5: c.eventsActionAnimalNotification = on; break;
                case 6: c.eventActionAnimalPiP = on; break;
                default: c.eventsActionAnimalSpeak = on; break;
            }
        } else {
            // Mode 24, and any value outside 25 to 27, writes the base fields.
            switch (index) {
                case 0: c.eventsActionSound = on; break;
                case 1: c.eventActionStoreCloud = on; break;
                case 2: c.eventActionLocalRecording = on; break;
                case 3: c.eventsActionShowLive = on; break;
                case 4: c.eventActionStoreSnapshot = on; break;
                case 5: c.eventsActionNotification = on; break;
                case 6: c.eventActionPiP = on; break;
                default: c.eventsActionSpeak = on; break;
            }
        }
    }
}
