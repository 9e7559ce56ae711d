package app.camera3;

import app.motion.diff.MonitorEvent;
import timing.OpTimer;

/**
 * Live event list updates of the event monitor.
 */
public interface EventListener {
    void onEventInserted();

    void onEventUpdated(String slot, MonitorEvent event, OpTimer timer);

    void onFinished();

    void onReset();

    void onCleared();
}
