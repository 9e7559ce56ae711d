/*
 * The class is static-only and asks CameraController for the settings on each call instead of
 * keeping its own copy.
 */
package app.isapi;

import android.content.Context;

import core.CameraController;

/** Whether event processing is held back: it is while detection is paused in the settings. */
public final class DeviceState {
    private DeviceState() {
    }

    public static boolean isRestricted(Context context) {
        return CameraController.getInstance().loadSettings(context).paused;
    }
}
