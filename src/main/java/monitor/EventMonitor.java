/*
 * A lazily created, synchronized singleton that ignores its context argument. Its dispatcher field
 * is public and unsynchronized, so the code that shows or hides the panel must set and clear it.
 */
package monitor;

import android.content.Context;

import dorlador.internal.CallbackDispatcher;

/**
 * The app's event monitor: holds the panel's dispatcher while the event monitor panel is shown.
 */
public final class EventMonitor {
    private static EventMonitor instance;

    /** The shown panel's listener; null when no panel is shown. */
    public CallbackDispatcher dispatcher;

    public static synchronized EventMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new EventMonitor();
        }
        return instance;
    }
}
