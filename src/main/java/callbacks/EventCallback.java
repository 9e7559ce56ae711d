/*
 * A callback whose kind tells which motion-service event it serves. onTtsInit handles the speech
 * engine's start status and clears the service's speech helper after a failure. The two
 * subscription error methods only log through ErrorLogger, with false as the flag. The constructor
 * with the byte argument leaves service null.
 */
package callbacks;

import android.speech.tts.TextToSpeech;

import app.isapi.SubscriptionManager;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import discovery.ErrorLogger;

/**
 * Motion service callbacks. Kind 26: the speech engine's start result; a failed start leaves the
 * service without speech. Kind 27: the outcome of a camera's ONVIF event subscription.
 */
public final class EventCallback implements SubscriptionManager {
    public final MotionDetectService service;
    public final int kind;

    public EventCallback(MotionDetectService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    public EventCallback(int kind, byte unused) {
        this.service = null;
        this.kind = kind;
    }

    public void onTtsInit(int status) {
        // Only a non-SUCCESS status acts: the helper is shut down and set to null, so later code
        // finds no speech engine instead of a broken one.
        if (status != TextToSpeech.SUCCESS) {
            ErrorLogger.getInstance().logMessage("tts init failed " + status, false);
            if (service.ttsService != null) {
                service.ttsService.shutdownTts();
                service.ttsService = null;
            }
        }
    }

    @Override
    public void onError(String message) {
        ErrorLogger.getInstance().logMessage("subscription error " + message, false);
    }

    @Override
    public void onUnsubscribeError(String message) {
        ErrorLogger.getInstance().logMessage("unsubscribe error " + message, false);
    }
}
