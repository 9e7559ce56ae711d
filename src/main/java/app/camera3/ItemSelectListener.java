/*
 * Opens another screen for the camera shown on the details activity, picked by the kind fixed at
 * construction. Every target screen receives just the camera's name as an intent extra and looks
 * the camera up itself. The name is read from the activity at click time.
 */
package app.camera3;

import android.content.Intent;
import android.view.View;

import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import com.jaldario.ap.dorlador.ui.CameraRemoteConfigActivity;
import com.jaldario.ap.dorlador.ui.SnapshotsActivity;

/**
 * Camera action menu. Kind 0 (camera settings): opens the camera's event settings. Kind 1
 * (personal album): its archived snapshots. Kind 2 (camera group): its remote access address.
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
            // The event settings screen expects the name under a different key than the other two
            // targets, so the keys are not interchangeable.
            intent.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", activity.getCameraName());
            activity.startActivity(intent);
        } else {
            // Every kind other than 0 and 1, not only 2, opens the remote config screen; for
            // example, kind 5 lands there too.
            Intent intent = new Intent(activity, kind == 1 ? SnapshotsActivity.class : CameraRemoteConfigActivity.class);
            intent.putExtra("SELECTED_CAMERA_NAME", activity.getCameraName());
            activity.startActivity(intent);
        }
    }
}
