/*
 * Logs each load error it receives.
 */
package app.player;

import discovery.ErrorLogger;

/**
 * Listens to a media source's load events and logs its load errors.
 */
public final class FrameMeta {

    public void onLoadError(Exception error) {
        // Logged with false as the third argument.
        ErrorLogger.getInstance().logThrowable("exo load", error, false);
    }
}
