// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.support;

import app.playback.EventFlags;

/** Runs after a listener set dispatched a batch of events (ListenerSet.IterationFinishedEvent). */
public interface IterationFinishedListener {
    void handleEvents(Object listener, EventFlags flags);
}
