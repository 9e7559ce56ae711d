/*
 * Maps the spinner's chosen label to a VideoQuality and persists it on the per-camera setting
 * through CameraManager. Labels are compared by text against the three quality labels passed in. A
 * save happens only when the result differs from the setting's current quality.
 */
package app.camera3;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.camera.CameraManager;
import app.camera2.CameraSettings;
import app.video.VideoQuality;

/** Saves the preferred quality picked in the on-device camera details spinner. */
public final class QualitySelectedListener implements AdapterView.OnItemSelectedListener {
    public final Activity activity;
    public final ArrayList labels;
    public final String defaultLabel;
    public final CameraSettings setting;
    public final String lowLabel;
    public final String midLabel;
    public final String highLabel;
    public final CameraManager manager;

    public QualitySelectedListener(Activity activity, ArrayList labels, String defaultLabel, CameraSettings setting,
                                   String lowLabel, String midLabel, String highLabel, CameraManager manager) {
        this.activity = activity;
        this.labels = labels;
        this.defaultLabel = defaultLabel;
        this.setting = setting;
        this.lowLabel = lowLabel;
        this.midLabel = midLabel;
        this.highLabel = highLabel;
        this.manager = manager;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Matching is by label text, not by position, so the order of the list does not matter.
        Object label = labels.get(position);
        // A label equal to none of the three quality labels stays DEFAULT.
        VideoQuality quality = VideoQuality.DEFAULT;
        if (lowLabel.equals(label)) {
            quality = VideoQuality.LOW;
        } else if (midLabel.equals(label)) {
            quality = VideoQuality.MEDIUM;
        } else if (highLabel.equals(label)) {
            quality = VideoQuality.HIGH;
        }
        // The spinner also reports its initial selection; comparing first keeps that from
        // rewriting an unchanged setting.
        if (quality != setting.preferredQuality) {
            setting.preferredQuality = quality;
            manager.saveCameraSetting(activity.getApplicationContext(), setting);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
