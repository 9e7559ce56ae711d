/*
 * Runs on a worker thread: it downloads one snapshot from the given URL and passes the bitmap
 * straight to the detection listener. Its other fields are kept for the task's owner.
 */
package app.motion.diff;

import android.graphics.Bitmap;

import app.camera2.Camera;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import isapi.DetectListener;
import timing.OpTimer;

/**
 * Fetches a camera snapshot for a motion event and hands it (or null) to the listener.
 */
public final class DetectTask implements Runnable {
    public final MotionResultHandler handler;
    public final MotionDetectService service;
    public final Camera camera;
    public final String url;
    public final int trigger;
    public final OpTimer opTimer;
    public final DetectListener listener;

    public DetectTask(MotionResultHandler handler, MotionDetectService service, Camera camera, String url, int trigger,
            OpTimer opTimer, DetectListener listener) {
        this.handler = handler;
        this.service = service;
        this.camera = camera;
        this.url = url;
        this.trigger = trigger;
        this.opTimer = opTimer;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The download can return null, and the listener is called with null then too, so it
        // always gets exactly one answer.
        Bitmap bitmap = MotionResultHandler.downloadSnapshot(camera, url, opTimer);
        listener.onDetected(bitmap);
    }
}
