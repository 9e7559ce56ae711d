package app.camera3;

import com.jaldario.ap.dorlador.ui.ScrollActivity;

import java.util.ArrayList;

import app.camera2.CameraConfig2;
import discovery.AppComponents;
import discovery.ErrorLogger;

/**
 * Mode 0 shows the current camera with the given config; any other mode advances cameraIndex first.
 */
public final class ScrollAdvanceTask implements Runnable {

    public final CameraConfig2 config;
    public final ScrollActivity activity;
    public final int mode;

    public ScrollAdvanceTask(ScrollActivity activity, CameraConfig2 config, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                // Move to the next camera, wrapping around at the end of the list
                try {
                    ArrayList cameras = AppComponents.get(activity).getCameraStore().cameras;
                    // With three cameras, index 2 wraps to 0; an empty list also sets the index to
                    // 0.
                    if (activity.cameraIndex + 1 < cameras.size()) {
                        activity.cameraIndex++;
                    } else {
                        activity.cameraIndex = 0;
                    }
                    // showCamera plays the camera at the new index with the config passed in.
                    activity.showCamera(config);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("scrollnext", e, true);
                }
                break;
            case 0:
                activity.showCamera(config);
                break;
        }
    }
}
