/*
 * Every progress change updates the label, and in the three event modes the value is also copied
 * into the matching minimum-confidence field of the shared config. The registry is saved only when
 * the user lifts the finger, so a drag writes the config many times but saves once.
 */
package app.camera3;

import android.widget.SeekBar;
import android.widget.TextView;

import app.camera2.CameraConfig;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import discovery.AppComponents;

/**
 * The event level bar (modes 25-27): shows the percent and stores it as the mode's level.
 */
public final class TextProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final CameraEventSettingsActivity activity;
    public final CameraConfig config;
    public final TextView label;

    public TextProgressListener(CameraEventSettingsActivity activity, CameraConfig config, TextView label) {
        this.activity = activity;
        this.config = config;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user and programmatic changes alike, so setting the bar's progress in code
        // also refreshes the label.
        label.setText(activity.getString(R.string.report_events_progress_percent) + " " + progress + "%");
        // In any other mode only the label changes.
        if (activity.mode == 25L) {
            config.eventsActionPersonMinConfidence = progress;
        } else if (activity.mode == 26L) {
            config.eventsActionVehicleMinConfidence = progress;
        } else if (activity.mode == 27L) {
            config.eventsActionAnimalMinConfidence = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppComponents.from(activity).saveRegistry(activity);
    }
}
