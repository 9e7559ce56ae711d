/*
 * Runnable that looks up a camera's recordings for a date range and reports them through the given
 * callback. Cloud-brand cameras go to the manager's own lookup. Other cameras get a
 * RecordingController that wraps a RecordingSearch, plus an OnvifDevice built from the camera's
 * host and credentials. Both are handed to RecordingManager.requestRecordings with a new
 * OnvifClient.
 */
package discovery;

import android.content.Context;

import java.util.Date;

import app.callbacks.ResultCallback;
import app.camera2.Camera;
import app.onvif.client.OnvifClient;
import app.onvif.device.OnvifDevice;
import app.recording.RecordingController;
import app.recordings.RecordingManager;
import app.search.RecordingMerger;
import app.ui.tasks.RecordingSearch;

/**
 * Fetches a camera's recordings between two dates: a cloud-brand camera gets one entry a
 * day, any other camera is searched over ONVIF (FindEvents, then the event result pages), with
 * the AI events merged in.
 */
public final class FetchTask implements Runnable {
    public final RecordingManager manager;
    public final Context context;
    public final Camera camera;
    public final Date from;
    public final Date to;
    public final ResultCallback callback;

    public FetchTask(RecordingManager manager, Context context, Camera camera, Date from, Date to, ResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.camera = camera;
        this.from = from;
        this.to = to;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (camera.isCloudBrand()) {
            manager.findCustomRecordings(context, camera, from, to, callback);
            // Returning here keeps cloud-brand cameras out of the ONVIF search below.
            return;
        }
        RecordingController search = new RecordingController(
                new RecordingSearch(new RecordingMerger(), context, camera, from, to, callback), 23);
        // Host and credentials are read when run executes, so changes made to the camera before
        // then are used.
        OnvifDevice device = new OnvifDevice(camera.getHost(), camera.user, camera.password);
        RecordingManager.requestRecordings(manager, new OnvifClient(), context, from, to, search, device);
    }
}
