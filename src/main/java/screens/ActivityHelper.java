/*
 * Keeps a changeable reference to the main screen, so that tasks created elsewhere can reach it.
 */
package screens;

import com.jaldario.ap.dorlador.ui.MainActivity;

/** Holds the phone live-view screen for the tasks that report on it. */
public class ActivityHelper {
    public MainActivity activity;

    public ActivityHelper(MainActivity activity) {
        this.activity = activity;
    }
}
