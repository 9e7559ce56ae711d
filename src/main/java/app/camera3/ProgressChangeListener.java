/*
 * Follows the sensitivity seek bar: each move updates the field and the label. Only the release
 * writes the value into the camera config and saves the registry, so dragging costs one save
 * rather than one per step.
 */
package app.camera3;

import android.widget.SeekBar;
import android.widget.TextView;

import app.camera2.Camera;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import discovery.AppComponents;

/**
 * The detection sensitivity bar: shows the value while it moves and stores it in the camera's
 * config when released.
 */
public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final CameraDetailsActivity activity;
    public final Camera camera;
    public final TextView label;
    /**
     * Last value seen while dragging, seeded with the starting value; a touch released without
     * moving stores that start value.
     */
    public int progress;

    public ProgressChangeListener(CameraDetailsActivity activity, Camera camera, TextView label, int progress) {
        this.activity = activity;
        this.camera = camera;
        this.label = label;
        this.progress = progress;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        progress = value;
        // fromUser is not checked, so the label also follows changes made in code.
        label.setText(activity.getString(R.string.report_det_sensitivity) + " " + value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag from 10 to 60 writes 60 once, here, instead of every step along the way.
        camera.config.sensitivity = progress;
        AppComponents.from(activity).saveRegistry(activity);
    }
}
