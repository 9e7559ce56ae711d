/*
 * Reads the camera name, details, show-live and start-recording extras from each broadcast, then
 * acts by kind: kind 5 treats host as the phone camera screen, and any other kind treats it as the
 * live view. For kind 5, each qualifying event starts recording and replaces the pending timed
 * stop, so the stop always falls EVENT_RECORDING_MS after the latest event. The shared state is
 * recordingEnd on the camera screen; non-null means a motion-started recording with a stop
 * pending. Any exception, including a wrong host type, is logged rather than thrown.
 */
package internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jaldario.ap.dorlador.ui.MainActivity;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;
import discovery.ErrorLogger;

/**
 * Receives MOTION_DETECTION_EVENT broadcasts of the motion service. Kind 3: the live view shows
 * the event and, as the event asks, switches to that camera's live picture or records the shown
 * stream for EVENT_RECORDING_MS. Kind 5: the phone camera starts its local recording when the
 * event asks; it ends EVENT_RECORDING_MS after the last such event. A recording that no event
 * started (auto record) runs on.
 */
public final class MotionReceiver extends BroadcastReceiver {
    /**
     * 60000 ms, one minute.
     */
    public static final long EVENT_RECORDING_MS = 60000L;

    public final Object host;
    public final int kind;

    public MotionReceiver(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String cameraName = intent.getStringExtra("MOTION_DETECTION_CAMERA_NAME");
            String details = intent.getStringExtra("MOTION_DETECTION_EVENT_DETAILS_1");
            boolean showLive = intent.getBooleanExtra("MOTION_DETECTION_EVENT_SHOW_LIVE", false);
            boolean startRecording = intent.getBooleanExtra("MOTION_DETECTION_EVENT_START_RECORDING", false);
            if (kind == 5) {
                OnDeviceCameraActivity camera = (OnDeviceCameraActivity) host;
                // A recording that runs with no pending end was not started by an event, for
                // example by auto record, and events then leave it alone.
                boolean otherRecording = camera.rtspServer != null && camera.rtspServer.recording && camera.recordingEnd == null;
                // Without mainHandler the stop cannot be scheduled, so the event is ignored.
                if (startRecording && !otherRecording && camera.mainHandler != null) {
                    // Called for every qualifying event, including while an event recording is
                    // already running.
                    OnDeviceCameraActivity.toggleRecording(camera, true);
                    if (camera.recordingEnd != null) {
                        // Cancels the earlier stop so overlapping events extend the recording:
                        // events at 0 s and 40 s end it at 100 s, not 60 s.
                        camera.mainHandler.removeCallbacks(camera.recordingEnd);
                    }
                    camera.recordingEnd = () -> {
                        // Cleared before stopping, so later events and ShutdownTask see no pending
                        // end.
                        camera.recordingEnd = null;
                        OnDeviceCameraActivity.toggleRecording(camera, false);
                    };
                    camera.mainHandler.postDelayed(camera.recordingEnd, EVENT_RECORDING_MS);
                }
                // Kind 5 never reaches the live-view code below.
                return;
            }
            MainActivity activity = (MainActivity) host;
            // A null details shows just the camera name; a null name shows as "null".
            Toast.makeText(activity, cameraName + (details == null ? "" : ": " + details), Toast.LENGTH_SHORT).show();
            // Switches only for another camera; an event for the camera already shown falls
            // through to the recording branch.
            if (showLive && cameraName != null && !cameraName.equals(activity.cameraName)) {
                Intent live = new Intent(activity, MainActivity.class);
                live.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", cameraName);
                activity.startActivity(live);
                // The live view reopens as a new MainActivity for that camera, and this instance
                // finishes.
                activity.finish();
            } else if (startRecording && activity.player != null) {
                activity.player.startRecording(EVENT_RECORDING_MS);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("motrecv", e, true);
        }
    }
}
