/*
 * A single-method callback that receives the StartRequest to record from.
 */
package app.recording;

import app.jobs.StartRequest;

/**
 * Starts a recording when a request is posted (MultiTaskRunnable kind 5).
 */
public interface RecordingStarter {
    void start(StartRequest request);
}
