/*
 * Single-method callback for a list of results.
 */
package app.motion.diff;

import java.util.ArrayList;

/**
 * Receives the results of one AI analysis, or null when the frame was not analysed.
 */
public interface ResultCallback {

    void onResult(ArrayList results);
}
