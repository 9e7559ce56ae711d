package app.camera3;

import android.content.Intent;
import android.view.View;

import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;

/**
 * Camera action menu. Kind 0 (camera settings): opens the camera's event settings. Kinds 1
 * (personal album) and 2 (camera group) have no screen in this program.
 */
public final class ItemSelectListener implements View.OnClickListener {
    public final CameraDetailsActivity activity;
    public final int kind;

    public ItemSelectListener(CameraDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            Intent intent = new Intent(activity, CameraEventSettingsActivity.class);
            intent.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", activity.getCameraName());
            activity.startActivity(intent);
        }
    }
}
