/*
 * Adds a hidden record dot to the layout holding a video surface and returns it inside a
 * QueuedTask, so the player can later show it.
 */
package app.camera2;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.task.QueuedTask;

/** Builds the record icon over a video surface; StreamPlayer.updateRecordingIcon shows it while recording. */
public final class OverlayFactory {
    private OverlayFactory() {
    }

    /** A red dot, 16 px in from the surface's top right corner, hidden until a recording starts. */
    public static QueuedTask create(Activity activity, FrameLayout layout, SurfaceView surfaceView) {
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(0xFFE53935);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(dot);
        icon.setVisibility(View.GONE);
        // The 24 by 24 size and the margins are raw pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(24, 24);
        // Placed from the surface's current bounds: a right edge of 1080 gives a left margin of
        // 1040, so the dot spans 1040 to 1064. A surface not yet laid out reports 0, and max keeps
        // the margin at 0.
        params.leftMargin = Math.max(0, surfaceView.getRight() - 40);
        params.topMargin = surfaceView.getTop() + 16;
        layout.addView(icon, params);
        // The icon goes back as the task's payload, which is how the caller reaches it.
        QueuedTask task = new QueuedTask();
        task.payload = icon;
        return task;
    }
}
