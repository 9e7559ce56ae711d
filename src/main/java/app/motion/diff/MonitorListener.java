/*
 * One callback method receives the finished event.
 */
package app.motion.diff;

/**
 * Told when a frame handed to the detector is done, so that the next frame is accepted.
 */
public interface MonitorListener {
    void onEvent(MonitorEvent event);
}
