/*
 * An immutable holder for one multi-view setup step, fixed at construction and read through public
 * final fields by whatever task receives it.
 */
package dorlador.internal;

import android.app.Activity;

import app.camera2.CameraRegistry;

/**
 * One step of the TV multi-view setup: the camera at index of the registry has been set up with
 * these options, so the next one starts (ActivityTask kind 20).
 */
public final class MultiViewSetup {
    public final Activity activity;
    public final CameraRegistry cameraRegistry;
    /**
     * Position in cameraRegistry of the camera this step concerns; no range check is done here.
     */
    public final int index;
    public final Object options;

    public MultiViewSetup(Activity activity, CameraRegistry cameraRegistry, int index, Object options) {
        this.activity = activity;
        this.cameraRegistry = cameraRegistry;
        this.index = index;
        this.options = options;
    }
}
