/*
 * Drives a PTZ direction button by raw touch. Press starts a continuous move through
 * PtzButtonClickListener.move, and release or cancel stops it through TaskCounter. The DIRECTION
 * table reorders this listener's indexes into the shared DIRECTIONS table.
 */
package app.camera3;

import android.view.MotionEvent;
import android.view.View;

import app.camera2.Camera;
import app.ptz.TaskCounter;
import h.HostActivity;

/**
 * Press and hold on a PTZ direction button (0 up, 1 up-right, 2 left, 3 right, 4 down-left,
 * 5 down): the camera moves while the button is held and stops on release.
 */
public final class PtzButtonTouchListener implements View.OnTouchListener {
    // This listener's indexes in PtzButtonClickListener.DIRECTIONS order.
    public static final int[] DIRECTION = {0, 1, 3, 2, 4, 5};
    public final TaskCounter counter;
    public final HostActivity activity;
    public final Camera camera;
    public final int index;

    public PtzButtonTouchListener(TaskCounter counter, HostActivity activity, Camera camera, int index) {
        this.counter = counter;
        this.activity = activity;
        this.camera = camera;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                PtzButtonClickListener.move(camera, DIRECTION[index]);
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like release, so a gesture taken over elsewhere still stops the
            // camera.
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                TaskCounter.stopPtz(camera);
                return true;
            default:
                // Every event, moves included, returns true, so the view's own click handling
                // never sees these touches.
                return true;
        }
    }
}
