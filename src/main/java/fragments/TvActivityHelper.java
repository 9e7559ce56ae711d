/*
 * A holder for the TV live-view activity; the field is public and not final, so it can be
 * reassigned after construction.
 */
package fragments;

import com.jaldario.ap.dorlador.tv.MainActivityTv;

/** Holds the TV live-view screen for the tasks that report on it. */
public class TvActivityHelper {
    public MainActivityTv activity;

    public TvActivityHelper(MainActivityTv activity) {
        this.activity = activity;
    }
}
