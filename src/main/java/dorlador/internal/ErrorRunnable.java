/*
 * Shows on the given activity the text that CameraDefaults.describeError builds from the error
 * code and message, with an empty last argument. A failure while showing it is logged, not thrown.
 * The callbacks and kind fields travel with the task, but run reads only the activity, code and
 * message.
 */
package dorlador.internal;

import android.app.Activity;

import briravia.MessageUtils;
import discovery.CameraDefaults;
import discovery.ErrorLogger;

/**
 * Shows why adding a camera failed (kind 1, TV add by brand and model).
 */
public final class ErrorRunnable implements Runnable {
    public final CameraCallbacks callbacks;
    public final Activity activity;
    public final int code;
    public final String message;
    public final int kind;

    public ErrorRunnable(CameraCallbacks callbacks, Activity activity, int code, String message, int kind) {
        this.callbacks = callbacks;
        this.activity = activity;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            MessageUtils.showMessage(activity, CameraDefaults.describeError(activity, code, message, ""), null);
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("cadeer", e);
        }
    }
}
