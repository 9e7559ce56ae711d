/*
 * Turns a pick in the product spinner into the event settings mode, then rebuilds the option rows
 * and runs a UI refresh on the activity. The mode is stored on the activity, where the text
 * watcher and check listeners read it on their next change. The upgrade check runs after the
 * switch, whether or not the switch succeeded.
 */
package app.camera3;

import android.view.View;
import android.widget.AdapterView;

import app.build.AppBuild;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import discovery.ErrorLogger;
import z.TimeoutChecker;

/**
 * The product list picks the event screen's mode: its four entries are the modes 24 (default) to
 * 27 (person, vehicle, animal), whose options and level are then shown. Picking one of the three
 * others leads to the upgrade offer unless the build is already unlocked.
 */
public final class ProductSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CameraEventSettingsActivity activity;

    public ProductSpinnerListener(CameraEventSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position maps straight onto the mode: position 0 gives 24, and position 3 gives 27.
            activity.mode = 24L + position;
            activity.populateOptions();
            // UiTask kind 2 is run on the activity only after the options have been rebuilt for
            // the new mode.
            new UiTask(activity, 2).run();
        } catch (Exception e) {
            // A failure while switching is only logged, and the upgrade check below still runs.
            ErrorLogger.getInstance().logError("selmode", e, true);
        }
        // Only position 0 skips the prompt; a build whose demo flag is set never shows it.
        if (position > 0 && !AppBuild.current.demo) {
            TimeoutChecker.showUpgradePrompt(activity);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
