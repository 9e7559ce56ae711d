/*
 * Makes a help view in the activity visible and wires two other views so that clicking either
 * hides it again. Any exception raised while doing this is reported through ErrorLogger instead of
 * being thrown.
 */
package app.camera3;

import android.app.Activity;
import android.view.View;

import discovery.DeviceKey;
import discovery.ErrorLogger;
import app.focus.SettingsHolder;

public final class HelpOverlayTask implements Runnable {

    public final Activity activity;
    public final boolean enabled;
    public final SettingsHolder settings;
    public final String title, message, label, url;
    public final DeviceKey logger;

    public HelpOverlayTask(SettingsHolder settings, Activity activity, String title, String message,
                           String url, String label, boolean enabled, DeviceKey logger) {
        this.settings = settings;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.url = url;
        this.label = label;
        this.enabled = enabled;
        this.logger = logger;
    }

    @Override
    public void run() {
        try {
            final View helpView = activity.findViewById(2131296355);
            // When the help view is absent, nothing is shown and no listeners are set.
            if (helpView != null) {

                helpView.setVisibility(View.VISIBLE);
                // Both listeners set the same help view back to GONE. If a click target is
                // missing, findViewById returns null, and the resulting NullPointerException is
                // reported by the catch.
                activity.findViewById(2131296668).setOnClickListener(view -> helpView.setVisibility(View.GONE));
                activity.findViewById(2131296598).setOnClickListener(view -> helpView.setVisibility(View.GONE));
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("onhelpt", e);
        }
    }
}
