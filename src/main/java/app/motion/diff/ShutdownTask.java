/*
 * The last queued task: it drops the handler's references to the AI module's parts.
 */
package app.motion.diff;

import com.jaldario.ap.dorlador.system.MotionDetectService;

/**
 * The last task of a closing AI executor: releases the AI module's parts.
 */
public final class ShutdownTask extends QueuedTask {
    public final MotionDetectService service;

    public ShutdownTask(MotionResultHandler handler, long createdAt, MotionDetectService service, int priority) {
        super(handler, createdAt, "", priority);
        this.service = service;
    }

    @Override
    public void run() {
        // Clearing under the handler's lock lets code that locks the handler see all four fields
        // change together.
        synchronized (handler) {
            handler.analyzer = null;
            handler.resultFinder = null;
            handler.player = null;
            handler.serviceHolder = null;
        }
    }
}
