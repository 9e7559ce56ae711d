/*
 * Two callbacks with no defaults; showPairingError carries no detail of the failure.
 */
package motion;

import discovery.DetectionResult;

/**
 * Pairing host: a device was detected, or the connection failed.
 */
public interface MotionListener {
    void onDetection(DetectionResult result);

    void showPairingError();
}
