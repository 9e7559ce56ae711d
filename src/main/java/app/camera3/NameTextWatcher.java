/*
 * Copies each finished edit of the label field into the camera config held by the event settings
 * activity. Nothing is saved here; the change only lives in memory until the registry is written.
 * The before and on-change callbacks are left empty because the whole text is taken after each
 * edit.
 */
package app.camera3;

import android.text.Editable;
import android.text.TextWatcher;

import app.camera2.CameraConfig;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;

/**
 * The event label field: stores the typed text as the spoken phrase of the screen's mode; the
 * registry is saved when the screen pauses.
 */
public final class NameTextWatcher implements TextWatcher {
    public final CameraEventSettingsActivity activity;

    public NameTextWatcher(CameraEventSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The mode is read on every edit, so text typed after a mode switch goes to the new mode's
        // phrase; mode 24 and any value outside 25 to 27 write the base phrase.
        CameraConfig c = activity.getCamera().config;
        String text = s.toString();
        if (activity.mode == 25L) {
            c.eventsActionPersonSpeakPhrase = text;
        } else if (activity.mode == 26L) {
            c.eventsActionVehicleSpeakPhrase = text;
        } else if (activity.mode == 27L) {
            c.eventsActionAnimalSpeakPhrase = text;
        } else {
            c.eventsActionSpeakPhrase = text;
        }
    }
}
