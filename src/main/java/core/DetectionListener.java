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
}
