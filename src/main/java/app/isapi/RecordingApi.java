/*
 * Implementations supply the search, download and close calls. The default start method turns a
 * list entry into a Recording and bridges the download's DownloadCallback to a DownloadListener.
 */
package app.isapi;

import android.content.Context;
import android.net.Uri;

import java.util.Date;

import app.camera2.Camera;
import app.camera2.RecordingEntry;
import camera.Recording;
import camera.TimeUtils;

/**
 * A device's recordings: search a time span, download one, release the connection.
 */
public interface RecordingApi {
    void searchRecordings(Context context, Camera camera, Date start, Date end, QueuedTask task);

    void downloadRecording(Context context, Camera camera, Recording recording, Uri destinationUri, DownloadCallback callback);

    void close();

    // The download lists' form: the entry becomes a Recording; the listener hears the progress,
    // the saved path (as its message) or the error.
    default void start(Context context, Camera camera, RecordingEntry entry, Uri destinationUri, DownloadListener listener) {
        Recording recording = new Recording();
        // The entry's uri is preferred, and filePath is used only when uri is null.
        recording.playbackUri = entry.uri != null ? entry.uri : entry.filePath;
        recording.startTime = entry.startTime;
        recording.startDate = TimeUtils.parseDate(entry.startTime);
        // endDate stays null when the entry has no end time.
        recording.endDate = entry.endTime != null ? TimeUtils.parseDate(entry.endTime) : null;
        // A file that a device's recordings server serves keeps its name.
        if (recording.playbackUri.startsWith("http")) {
            // A path ending in /rec/clip01.mp4 gives clip01.mp4. Both http and https match the
            // prefix, and other schemes leave fileName unset.
            recording.fileName = Uri.parse(recording.playbackUri).getLastPathSegment();
        }
        downloadRecording(context, camera, recording, destinationUri, new DownloadCallback() {
            @Override
            public void onProgress(int percent) {
                listener.updateDownloadProgress(percent);
            }

            @Override
            public void onComplete(String path) {
                // A null path reaches the listener as an empty message.
                listener.onMessage(path != null ? path : "");
            }

            @Override
            public void onError(String message) {
                listener.showDownloadError(message);
            }
        });
    }
}
