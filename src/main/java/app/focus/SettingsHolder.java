/*
 * Scales views as they gain or lose focus, keeping one animator per view in the view's tags so
 * later calls reuse it. The scale comes from a fraction resource picked by scaleIndex. The same
 * field also counts calls to dispatchUpdate, which from the second call on posts one of two UI
 * tasks, chosen by whether the camera strings carry brand info.
 */
package app.focus;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import androidx.leanback.widget.s_2;
import androidx.leanback.widget.t_2;

import app.camera3.HelpOverlayTask;
import camera3.ValidCameraTask;
import com.jaldario.ap.dorlador.R;
import discovery.DeviceKey;
import app.isapi.CameraValidator;

public class SettingsHolder implements s_2 {

    /**
     * Read as a resource choice by getOrCreateAnimator but incremented by dispatchUpdate, so
     * calling dispatchUpdate changes the scale used for views that have no animator yet.
     */
    public int scaleIndex;

    @Override
    public void a(View view, boolean hasFocus) {
        view.setSelected(hasFocus);
        t_2 animator = getOrCreateAnimator(view);
        animator.a(hasFocus, false);
    }

    @Override
    public void b(View view) {
        t_2 animator = getOrCreateAnimator(view);
        animator.a(false, true);
    }

    public t_2 getOrCreateAnimator(View view) {
        t_2 animator = (t_2) view.getTag(R.id.scale_frm_tag_id);
        // Built only on first use; a cached animator keeps the scale it was made with even if
        // scaleIndex changes later.
        if (animator == null) {
            Resources res = view.getResources();
            // Index 0 means no scaling; indices 1 to 4 select a fraction resource.
            float scale = this.scaleIndex == 0 ? 1.0F
                    : res.getFraction(this.scaleIndex == 1 ? 2131230724
                            : this.scaleIndex == 2 ? 2131230723
                            : this.scaleIndex == 3 ? 2131230722
                            : this.scaleIndex == 4 ? 2131230725 : 0, 1, 1);
            animator = new t_2(150, scale, view);
            view.setTag(R.id.scale_frm_tag_id, animator);
        }
        return animator;
    }

    public SettingsHolder() {
        this.scaleIndex = 0;
    }

    public SettingsHolder(int scaleIndex) {
        this.scaleIndex = scaleIndex;
    }

    public void dispatchUpdate(Activity activity, String label, String caption, DeviceKey deviceKey, boolean enabled, String source, String target, String extra, String detail) {
        // The first call only advances the counter kept in scaleIndex.
        if (this.scaleIndex++ != 0) {
            // A null deviceKey passes a null category to the check.
            if (CameraValidator.hasBrandInfo(target, source, detail, extra, deviceKey == null ? null : deviceKey.category)) {
                activity.runOnUiThread(new ValidCameraTask(this, activity, caption, label, source, target, extra, detail, enabled, deviceKey));
            } else {
                activity.runOnUiThread(new HelpOverlayTask(this, activity, caption, label, source, target, enabled, deviceKey));
            }
        }
    }

    /**
     * Ignores both arguments, leaving scaleIndex at 0.
     */
    public SettingsHolder(int first, int second) {
    }
}
