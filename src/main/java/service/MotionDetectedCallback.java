/*
 * Connects one camera's detector and its event subscription to the motion service. A frame from
 * onDetected goes to onMotionDetected for that camera. Every onEventUpdated asks for a snapshot
 * with argument 3 and ignores the slot, event and timer. The other event callbacks do nothing.
 */
package service;

import android.graphics.Bitmap;

import app.camera2.Camera;
import app.camera3.EventListener;
import app.motion.diff.MonitorEvent;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import isapi.DetectListener;
import timing.OpTimer;

/**
 * A camera's motion events for the motion service: a detection with its frame is handled as
 * motion; an event from the camera's subscription takes a snapshot, as an HTTP push does.
 */
public final class MotionDetectedCallback implements DetectListener, EventListener {
    public final MotionDetectService service;
    public final Camera camera;

    public MotionDetectedCallback(MotionDetectService service, Camera camera) {
        this.service = service;
        this.camera = camera;
    }

    @Override
    public void onDetected(Bitmap bitmap) {
        service.onMotionDetected(camera, bitmap);
    }

    @Override
    public void onEventUpdated(String slot, MonitorEvent event, OpTimer timer) {
        service.takeSnapshot(camera, 3);
    }

    /**
     * Insert, finish, reset and clear call nothing on the service.
     */
    @Override
    public void onEventInserted() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onCleared() {
    }
}
