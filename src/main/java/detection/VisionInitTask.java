/*
 * Resets the handler for a fresh AI executor. It empties the per-camera workers and installs one
 * new FrameDiffAnalyzer, bound to the service, as both the handler's analyzer and its
 * resultFinder.
 */
package detection;

import aivison.FrameDiffAnalyzer;
import app.motion.diff.MotionResultHandler;
import app.motion.diff.QueuedTask;
import com.jaldario.ap.dorlador.system.MotionDetectService;

/**
 * The first task of a new AI executor: starts with no per-camera workers and sets the AI module's
 * analyzer, which also finds the events of a frame, into the handler.
 */
public final class VisionInitTask extends QueuedTask {
    public final MotionDetectService service;

    public VisionInitTask(MotionResultHandler handler, long createdAt, MotionDetectService service, int priority) {
        super(handler, createdAt, "", priority);
        this.service = service;
    }

    @Override
    public void run() {
        // The clear and the swap happen under the handler's own lock, so code that locks the same
        // handler never sees the workers emptied while the old analyzer is still set.
        synchronized (handler) {
            handler.workers.clear();
            FrameDiffAnalyzer analyzer = new FrameDiffAnalyzer();
            analyzer.attachService(service);
            handler.analyzer = analyzer;
            handler.resultFinder = analyzer;
        }
    }
}
