/*
 * A Binder subclass that holds the service, so that a client given this binder can reach the
 * service object directly.
 */
package service;

import android.os.Binder;

import com.jaldario.ap.dorlador.system.MotionDetectService;

/** The local binder of the motion detection service: it hands out the service itself. */
public class MotionDetectBinder extends Binder {
    public final MotionDetectService service;

    public MotionDetectBinder(MotionDetectService service) {
        this.service = service;
    }
}
