package app.camera3;

import android.widget.CompoundButton;

import app.camera2.CameraConfig;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import discovery.AppComponents;

/**
 * Event option boxes 1-7 (kinds 0-6): stores featureN of the screen's mode (base, 25, 26 or 27).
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
        CameraConfig c = activity.getCamera().config;
        setFeature(c, activity.mode, kind, checked);
        AppComponents.from(activity).saveRegistry(activity);
    }

    /** Sets option index (0-7) of the given mode. */
    public static void setFeature(CameraConfig c, long mode, int index, boolean on) {
        if (mode == 25L) {
            switch (index) {
                case 0: c.feature1Mode25 = on; break;
                case 1: c.feature2Mode25 = on; break;
                case 2: c.feature3Mode25 = on; break;
                case 3: c.feature4Mode25 = on; break;
                case 4: c.feature5Mode25 = on; break;
                case 5: c.feature6Mode25 = on; break;
                case 6: c.feature7Mode25 = on; break;
                default: c.feature8Mode25 = on; break;
            }
        } else if (mode == 26L) {
            switch (index) {
                case 0: c.feature1Mode26 = on; break;
                case 1: c.feature2Mode26 = on; break;
                case 2: c.feature3Mode26 = on; break;
                case 3: c.feature4Mode26 = on; break;
                case 4: c.feature5Mode26 = on; break;
                case 5: c.feature6Mode26 = on; break;
                case 6: c.feature7Mode26 = on; break;
                default: c.feature8Mode26 = on; break;
            }
        } else if (mode == 27L) {
            switch (index) {
                case 0: c.feature1Mode27 = on; break;
                case 1: c.feature2Mode27 = on; break;
                case 2: c.feature3Mode27 = on; break;
                case 3: c.feature4Mode27 = on; break;
                case 4: c.feature5Mode27 = on; break;
                case 5: c.feature6Mode27 = on; break;
                case 6: c.feature7Mode27 = on; break;
                default: c.feature8Mode27 = on; break;
            }
        } else {
            switch (index) {
                case 0: c.feature1 = on; break;
                case 1: c.feature2 = on; break;
                case 2: c.feature3 = on; break;
                case 3: c.feature4 = on; break;
                case 4: c.feature5 = on; break;
                case 5: c.feature6 = on; break;
                case 6: c.feature7 = on; break;
                default: c.feature8 = on; break;
            }
        }
    }
}
