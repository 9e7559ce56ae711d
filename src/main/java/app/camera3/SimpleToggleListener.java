package app.camera3;

import android.widget.CompoundButton;

import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import discovery.AppComponents;

/**
 * Kind 0: the event screen's playback switch; stored, and the mode options refreshed.
 */
public final class SimpleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraEventSettingsActivity activity;
    public final int kind;

    public SimpleToggleListener(CameraEventSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.getCamera().config.playbackEnabled = checked;
        AppComponents.from(activity).saveRegistry(activity);
        activity.populateOptions();
    }
}
