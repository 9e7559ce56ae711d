/*
 * Callbacks for a row tap, given its position and view, and for a request to rename the on-device
 * camera.
 */
package app.camera3;

import android.view.View;

/**
 * Row clicks of the phone playback and snapshot lists, and the on-device camera rename.
 */
public interface StatusListener {
    void onItemClick(int position, View view);

    void openRenameCamera();
}
