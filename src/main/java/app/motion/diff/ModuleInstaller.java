package app.motion.diff;

/**
 * Installs the on-demand AI module; the callback hears when the install fails.
 */
public final class ModuleInstaller {
    /** Told about the outcome of an install. */
    public interface Callback {
        void onInstallFailed();
    }

    public final Callback callback;

    public ModuleInstaller(Callback callback) {
        this.callback = callback;
    }
}
