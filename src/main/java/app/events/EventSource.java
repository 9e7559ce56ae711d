/*
 * Implementations push their events into the listener passed to deliver.
 */
package app.events;

import app.camera3.EventListener;

/**
 * Something that hands its events to an event listener (MultiTaskRunnable kind 18).
 */
public interface EventSource {
    void deliver(EventListener listener);
}
