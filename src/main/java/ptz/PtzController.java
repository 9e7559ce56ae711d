/*
 * Static setters store the latest callback data in a controller's public fields. Each call
 * overwrites the last, so only the newest limits and status are kept. The limits and the request
 * they answer are always set together.
 */
package ptz;

import analytics.Analytics;
import limits.PanTiltLimits;
import state.StateUpdate;

/**
 * Keeps what a PTZ panel learns from the camera: its pan/tilt limits, the request they answer,
 * and its last status.
 */
public class PtzController {
    public PanTiltLimits limits;
    public PtzRequest request;
    public StateUpdate state;

    /** The limits that the camera reported for a request. */
    public static void onLimits(PtzController controller, PanTiltLimits limits, PtzRequest request) {
        controller.limits = limits;
        controller.request = request;
    }

    /** The camera's last status. */
    public static void onState(PtzController controller, StateUpdate update, Analytics analytics) {
        controller.state = update;
    }
}
