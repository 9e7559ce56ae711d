/*
 * Reuses PlaybackListener for the TV live view, adding no behaviour of its own.
 */
package app.camera3;

import android.view.SurfaceView;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import com.jaldario.ap.dorlador.tv.MainActivityTv;
import dorlador.internal.PlaybackListener;

/** Hears the TV live view's player: errors are logged and shown, as for the recordings player. */
public final class StreamListener extends PlaybackListener {
    public StreamListener(MainActivityTv activity, CameraConfig2 config, SurfaceView surfaceView, Camera camera) {
        // The TV activity fills both activity arguments of the base listener, and the final
        // argument is always 0.
        super(activity, activity, config, surfaceView, camera, 0);
    }
}
