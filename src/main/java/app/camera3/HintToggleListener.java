/*
 * Stores option 7 of the current mode, updates the label hint and saves the registry.
 */
package app.camera3;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import discovery.AppComponents;

/**
 * The eighth event option: stored like the others; when on, the label field shows its hint.
 */
public final class HintToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraEventSettingsActivity activity;
    public final EditText editText;

    public HintToggleListener(CameraEventSettingsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SettingCheckListener.setFeature(activity.getCamera().config, activity.mode, 7, checked);
        // Ticked, the hint is the label prompt, a space and the camera name; unticked, it is "".
        editText.setHint(checked ? activity.getString(R.string.report_enter_custom_label) + " " + activity.getCamera().name : "");
        // Saved after the hint changes, on every toggle.
        AppComponents.from(activity).saveRegistry(activity);
    }
}
