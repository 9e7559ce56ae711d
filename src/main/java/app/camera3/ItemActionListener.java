/*
 * Opens the rename screen for kind 0 or the download screen for any other kind, passing the camera
 * name as SELECTED_CAMERA_NAME.
 */
package app.camera3;

import android.content.Intent;
import android.view.View;

import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity;
import com.jaldario.ap.dorlador.ui.RenameCameraActivity;

/**
 * Camera action menu. Kind 0 (recording faces): renames the camera and sets its user and
 * password; the details screen closes, as the name it was opened with may change. Kind 1
 * (personal fences): lists and downloads the camera's recordings of a day.
 */
public final class ItemActionListener implements View.OnClickListener {
    public final CameraDetailsActivity activity;
    public final int kind;

    public ItemActionListener(CameraDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Every kind other than 0 opens the download screen.
        Intent intent = new Intent(activity, kind == 0 ? RenameCameraActivity.class : PlaybackDownloadActivity.class);
        intent.putExtra("SELECTED_CAMERA_NAME", activity.getCameraName());
        activity.startActivity(intent);
        // Only the rename path closes the details screen.
        if (kind == 0) {
            activity.finish();
        }
    }
}
