/*
 * Keeps two independent radio groups of profile rows on the camera details screen, one per kind.
 * Each group stores its own checked button on the activity. Picking a row unchecks that group's
 * previous button, records the profile token in the camera config and saves the registry.
 * Unchecking the old button calls this same listener with checked false, and that call returns
 * without doing anything.
 */
package app.camera3;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.camera2.Camera;
import app.camera2.CameraProfile;
import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import discovery.AppComponents;

/**
 * A profile row's radio button. Kind 0 picks the camera's main profile, kind 1 its multi-view
 * profile; the row checked before is unchecked and the registry saved.
 */
public final class ProfileSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraDetailsActivity activity;
    public final Camera camera;
    public final CameraProfile profile;
    public final AppCompatRadioButton button;
    public final int kind;

    public ProfileSelectListener(CameraDetailsActivity activity, Camera camera, CameraProfile profile, AppCompatRadioButton button, int kind) {
        this.activity = activity;
        this.camera = camera;
        this.profile = profile;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // Without this early return, the setChecked(false) calls below would re-enter the listener
        // and overwrite the selection.
        if (!checked) {
            return;
        }
        if (kind == 0) {
            // Comparing against this button skips unchecking the row that was just pressed; a null
            // field means no row has been picked yet in this group.
            if (activity.selectedButton != null && activity.selectedButton != button) {
                activity.selectedButton.setChecked(false);
            }
            activity.selectedButton = button;
            // The profile is stored by its token, not by its position in the list.
            camera.config.selectedProfile = profile.token;
        } else {
            if (activity.selectedMultiViewButton != null && activity.selectedMultiViewButton != button) {
                activity.selectedMultiViewButton.setChecked(false);
            }
            activity.selectedMultiViewButton = button;
            camera.config.selectedMultiViewProfile = profile.token;
        }
        // Every accepted pick is saved at once, so a pick survives leaving the screen.
        AppComponents.from(activity).saveRegistry(activity);
    }
}
