/*
 * Handles two checkboxes that share one class; the meaning of activity and value depends on kind.
 * Any exception, a wrong cast included, is logged instead of reaching the UI.
 */
package app.camera3;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.build.AppBuild;
import app.camera2.Camera;
import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import discovery.AppComponents;
import discovery.ErrorLogger;

/**
 * Kind 0: the details screen's cloud box; cloud storage stays off outside the demo build. Kind 1:
 * the event screen's recording switch, stored and the mode options refreshed.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object activity;
    public final Object value;
    public final int kind;

    public CheckedChangeListener(Object activity, Object value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        try {
            if (kind == 0) {
                CameraDetailsActivity details = (CameraDetailsActivity) activity;
                // Ticking outside the demo build unticks the box again; the repeat call arrives
                // with false and stores off.
                if (checked && !AppBuild.current.demo) {
                    ((CheckBox) value).setChecked(false);
                    return;
                }
                details.setCloudOption(checked);
                return;
            }
            // Every kind other than 0 takes this path, with value as a Camera.
            CameraEventSettingsActivity settings = (CameraEventSettingsActivity) activity;
            ((Camera) value).config.eventActionLocalRecording = checked;
            AppComponents.from(settings).saveRegistry(settings);
            settings.populateOptions();
        } catch (Exception e) {
            // The tag carries the kind, for example "chkchg1".
            ErrorLogger.getInstance().logThrowable("chkchg" + kind, e, true);
        }
    }
}
