/*
 * Requests the on-demand AI feature module from Play's split install service and forwards each
 * session state to the install screen or to the callback. install must run first, because it
 * creates the screen object that onStateUpdate uses.
 */
package app.motion.diff;

import android.app.Activity;

import app.camera.CameraManager;
import dorlador.internal.EventRouter;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallSessionStatus;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

/**
 * Installs the on-demand AI module; the install screen shows its states, and the callback hears
 * when the install fails.
 */
public final class ModuleInstaller implements SplitInstallStateUpdatedListener {
    /** Told about the outcome of an install. */
    public interface Callback {
        void onInstallFailed();
    }

    public final Callback callback;
    /**
     * Null until install has run.
     */
    public EventRouter screen;

    public ModuleInstaller(Callback callback) {
        this.callback = callback;
    }

    /** Asks Play for the "aivison" module; a refused request shows a toast and reaches the callback. */
    public void install(Activity activity) {
        // A new screen is created on every install call.
        screen = new EventRouter(activity, 30);
        SplitInstallManager manager = SplitInstallManagerFactory.create(activity);
        // Registered before the request starts, so no early state update is missed.
        manager.registerListener(this);
        manager.startInstall(SplitInstallRequest.newBuilder().addModule("aivison").build())
                .addOnFailureListener(new CameraManager(20, activity, this));
    }

    /** Installed: the screen says so and starts AI detection; failed or canceled reaches the callback; any other state shows the progress. */
    @Override
    public void onStateUpdate(SplitInstallSessionState state) {
        if (state.status() == SplitInstallSessionStatus.INSTALLED) {
            screen.onInstallComplete();
        } else if (state.status() == SplitInstallSessionStatus.FAILED
                || state.status() == SplitInstallSessionStatus.CANCELED) {
            // The screen is not told about a failed or canceled install; only the callback is.
            callback.onInstallFailed();
        } else {
            screen.showInstalling();
        }
    }
}
