/*
 * A queued task that sends one bitmap through the AI module to build an event, then lets
 * handleDiff react to that event and reports what it returns. The callback is always answered,
 * with null when either step throws.
 */
package app.motion.diff;

import android.content.Context;
import android.graphics.Bitmap;

import app.camera2.Camera;
import discovery.ErrorLogger;
import timing.OpTimer;

/**
 * Analyses one queued frame: the AI module turns it into an event, handleDiff reacts to the
 * results, and the callback gets them (null on failure).
 */
public final class ScheduleTask extends QueuedTask {
    public final boolean debug;
    public final ResultCallback callback;
    public final Camera camera;
    public final OpTimer opTimer;
    public final Bitmap bitmap;
    public final boolean allowSnapshot;
    public final Context context;
    public final int trigger;

    public ScheduleTask(MotionResultHandler handler, boolean debug, long createdAt, String cameraId, int priority,
            ResultCallback callback, Camera camera, OpTimer opTimer, Bitmap bitmap, boolean allowSnapshot,
            Context context, int trigger) {
        super(handler, createdAt, cameraId, priority);
        this.debug = debug;
        this.callback = callback;
        this.camera = camera;
        this.opTimer = opTimer;
        this.bitmap = bitmap;
        this.allowSnapshot = allowSnapshot;
        this.context = context;
        this.trigger = trigger;
    }

    @Override
    public void run() {
        // The "op_sched" timing is ended first, before any analysis work.
        opTimer.end("op_sched");
        try {
            // The analyzer is read from the handler when the task runs; a task that runs after the
            // AI module was released fails here and reports null.
            MonitorEvent event = handler.analyzer.createEvent(camera, bitmap, cameraId, trigger, opTimer, priority);
            callback.onResult(MotionResultHandler.handleDiff(handler, context, event, bitmap, camera, opTimer, allowSnapshot));
        } catch (Exception e) {
            // Any Exception from building the event or from handleDiff ends here.
            ErrorLogger.getInstance().logError("aisched", e);
            callback.onResult(null);
        }
    }
}
