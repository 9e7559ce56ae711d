/*
 * Receives event monitor updates; only onEventUpdated has to be implemented, and the other
 * callbacks do nothing by default.
 */
package app.camera3;

import app.motion.diff.MonitorEvent;
import timing.OpTimer;

/**
 * Live event updates: an event of a source (camera address or slot) changed; the event monitor
 * also hears inserts and the end of a load.
 */
public interface EventListener {
    void onEventUpdated(String slot, MonitorEvent event, OpTimer timer);

    default void onEventInserted() {
    }

    default void onFinished() {
    }

    default void onReset() {
    }

    default void onCleared() {
    }
}
