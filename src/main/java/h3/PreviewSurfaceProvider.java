/*
 * Returns the activity's previewSurface field as it is at each call, so later reassignments show
 * through. profile is stored but not read here.
 */
package h3;

import android.view.Surface;

import app.camera2.CameraSettings;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;

/**
 * Gives the camera the encoder's input surface of the phone camera screen, with the profile's
 * settings.
 */
public final class PreviewSurfaceProvider {
    public final OnDeviceCameraActivity activity;
    public final CameraSettings profile;

    public PreviewSurfaceProvider(OnDeviceCameraActivity activity, CameraSettings profile) {
        this.activity = activity;
        this.profile = profile;
    }

    public Surface getSurface() {
        return activity.previewSurface;
    }
}
