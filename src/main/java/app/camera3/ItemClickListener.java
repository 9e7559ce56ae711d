/*
 * Routes one click on the camera details screen to an action on that same activity, chosen by the
 * kind fixed at construction. Any kind other than 0, 1 or 2 makes the click do nothing. Each
 * action reads the camera from the activity at click time rather than holding it. As a result, a
 * listener built before the camera is known still acts on the current one.
 */
package app.camera3;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.PlaybackActivity;

/**
 * Camera action menu. Kind 0 (details): lists the camera's details. Kind 1 (personal events):
 * opens the camera's recorded events. Kind 2 (check status): loads the camera's snapshot again.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final CameraDetailsActivity activity;
    public final int kind;

    public ItemClickListener(CameraDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.showDetails(activity.getCamera(), activity.getLayoutInflater(), (TableLayout) activity.findViewById(R.id.cdetails));
        } else if (kind == 1) {
            Intent intent = new Intent(activity, PlaybackActivity.class);
            // The playback screen gets only the camera's name under this extra key, not the camera
            // object itself.
            intent.putExtra("SELECTED_CAMERA_NAME", activity.getCameraName());
            activity.startActivity(intent);
        } else if (kind == 2) {
            activity.loadSnapshot(activity.getCamera());
        }
    }
}
