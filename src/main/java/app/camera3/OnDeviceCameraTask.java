/*
 * A Runnable posted to the on-device camera screen, which either hides the address panel or
 * refreshes the recording indicator, depending on its kind.
 */
package app.camera3;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;

/** On-device camera screen tasks: kind 0 refreshes the recording indicator, 2 hides the address panel. */
public final class OnDeviceCameraTask implements Runnable {
    public final OnDeviceCameraActivity activity;
    public final int kind;

    public OnDeviceCameraTask(OnDeviceCameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind other than 2, not only 0, refreshes the recording indicator.
        if (kind == 2) {
            activity.findViewById(R.id.ipinfoholder).setVisibility(android.view.View.GONE);
        } else {
            activity.updateRecordingIndicator();
        }
    }
}
