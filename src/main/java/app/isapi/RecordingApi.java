package app.isapi;

import android.content.Context;
import android.net.Uri;

import java.util.Date;

import app.camera2.Camera;
import camera.Recording;

/**
 * A device's recordings: search a time span, download one, release the connection.
 */
public interface RecordingApi {
    void searchRecordings(Context context, Camera camera, Date start, Date end, QueuedTask task);

    void downloadRecording(Context context, Camera camera, Recording recording, Uri destinationUri, DownloadCallback callback);

    void close();
}
