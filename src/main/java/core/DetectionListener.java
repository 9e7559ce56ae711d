/*
 * Every method has an empty default, so an implementer overrides only the callbacks it needs and
 * the rest are ignored.
 */
package core;

import discovery.DetectionResult;

/**
 * Pairing callbacks: a peer device was detected, or the detection info should be shown.
 */
public interface DetectionListener {
    default void onDetection(DetectionResult result) {
    }

    default void showDetectionInfo() {
    }

    /** An AI detection result with its event and timing. */
    default void onEvent(String result, app.motion.diff.MonitorEvent event, timing.PlayerCallback timing) {
    }
}
