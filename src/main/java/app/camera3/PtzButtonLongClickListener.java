/*
 * Starts a continuous move when a PTZ direction button is long-pressed. Nothing here stops it;
 * stopping is left to the next command or the move's timeout.
 */
package app.camera3;

import android.view.View;

import app.camera2.Camera;
import app.ptz.TaskCounter;
import h.HostActivity;

/**
 * A long press on a PTZ direction button (0 up, 1 up-right, 2 right, 3 left, 4 down-left, 5 down):
 * the camera keeps moving until the next command or the move's 5 s timeout.
 */
public final class PtzButtonLongClickListener implements View.OnLongClickListener {
    public final TaskCounter counter;
    public final HostActivity activity;
    public final Camera camera;
    public final int index;

    public PtzButtonLongClickListener(TaskCounter counter, HostActivity activity, Camera camera, int index) {
        this.counter = counter;
        this.activity = activity;
        this.camera = camera;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View view) {
        // The index is used directly as a DIRECTIONS index, unlike the click listener's remapping,
        // so 2 here means right.
        PtzButtonClickListener.move(camera, index);
        // Returning true consumes the long press, so the view does not also report a click.
        return true;
    }
}
