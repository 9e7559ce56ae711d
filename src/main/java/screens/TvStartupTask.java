/*
 * When run, builds a CameraTask of kind 11 with the app components of the TV activity and runs it
 * at once on the calling thread.
 */
package screens;

import com.jaldario.ap.dorlador.tv.CameraListActivityTv;

import app.motion.diff.CameraTask;
import discovery.AppComponents;

/**
 * Runs the TV start routing (CameraTask kind 11) for the camera list screen.
 */
public final class TvStartupTask implements Runnable {
    public final CameraListActivityTv activity;

    public TvStartupTask(CameraListActivityTv activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new CameraTask(this, 11, AppComponents.getInstance(activity), activity).run();
    }
}
