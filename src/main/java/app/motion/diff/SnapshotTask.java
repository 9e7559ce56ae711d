/*
 * Downloads a camera snapshot on a worker thread and, if one arrives, schedules it on the handler
 * at this task's priority.
 */
package app.motion.diff;

import android.content.Context;
import android.graphics.Bitmap;

import app.camera2.Camera;
import timing.OpTimer;

/**
 * Fetches a camera snapshot and queues it for AI analysis. A sharper snapshot (priority 4) does
 * not ask for another one.
 */
public final class SnapshotTask implements Runnable {
    public final MotionResultHandler handler;
    public final Context context;
    public final Camera camera;
    public final String url;
    public final int priority;
    public final OpTimer opTimer;

    public SnapshotTask(MotionResultHandler handler, Context context, Camera camera, String url, int priority, OpTimer opTimer) {
        this.handler = handler;
        this.context = context;
        this.camera = camera;
        this.url = url;
        this.priority = priority;
        this.opTimer = opTimer;
    }

    @Override
    public void run() {
        Bitmap bitmap = MotionResultHandler.downloadSnapshot(camera, url, opTimer);
        // A failed download queues nothing and reports nothing.
        if (bitmap != null) {
            // handleDiff reacts to the results itself; nothing waits for them here
            handler.schedule(context, bitmap, camera, priority, false, priority != 4, results -> { }, opTimer);
        }
    }
}
