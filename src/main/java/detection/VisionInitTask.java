package detection;

import app.motion.diff.MotionResultHandler;
import app.motion.diff.QueuedTask;
import com.jaldario.ap.dorlador.system.MotionDetectService;

/**
 * The first task of a new AI executor: starts with no per-camera workers (the analyzer itself
 * comes with the AI module).
 */
public final class VisionInitTask extends QueuedTask {
    public final MotionDetectService service;

    public VisionInitTask(MotionResultHandler handler, long createdAt, MotionDetectService service, int priority) {
        super(handler, createdAt, "", priority);
        this.service = service;
    }

    @Override
    public void run() {
        synchronized (handler) {
            handler.workers.clear();
        }
    }
}
