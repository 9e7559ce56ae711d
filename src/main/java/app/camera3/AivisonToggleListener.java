/*
 * Turns a checkbox change into a field of the camera's config, saves the registry and rebuilds the
 * option list. The order matters: the config is changed first, then saved, then shown.
 */
package app.camera3;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.camera2.CameraConfig;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import discovery.AppComponents;

/**
 * Kind 0: the AI vision switch. Kind 1: the AI overlay switch, which needs the "aivison" module
 * installed; without it the box stays off. Both refresh the mode options.
 */
public final class AivisonToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraEventSettingsActivity activity;
    public final boolean moduleInstalled;
    public final CheckBox checkBox;
    public final int kind;

    public AivisonToggleListener(CameraEventSettingsActivity activity, boolean moduleInstalled, CheckBox checkBox, int kind) {
        this.activity = activity;
        this.moduleInstalled = moduleInstalled;
        this.checkBox = checkBox;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        CameraConfig config = activity.getCamera().config;
        if (kind == 0) {
            // CameraRegistry.requiresGlView reads this flag to decide on the GL preview.
            config.aiObjectRecognition = checked;
        } else if (checked && !moduleInstalled) {
            checkBox.setChecked(false);
            return;
        } else {
            config.aivisionOverlayEnabled = checked;
        }
        // Saved before populateOptions, so the rebuilt options show the stored state.
        AppComponents.from(activity).saveRegistry(activity);
        activity.populateOptions();
    }
}
