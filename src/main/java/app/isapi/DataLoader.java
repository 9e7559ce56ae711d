/*
 * Results of fetchRecordings arrive through the DataListener rather than as a return value.
 * openStream reports through its callback, and close releases the loader.
 */
package app.isapi;

import android.content.Context;

import java.util.Date;

import app.camera2.Camera;

/**
 * Loads a camera's recordings for a date range and hands them to the listener.
 */
public interface DataLoader {
    void fetchRecordings(Context context, Camera camera, Date from, Date to, DataListener listener);

    void openStream(Context context, Camera camera, model.StreamConfig config, android.net.Uri uri, recordings.StreamCallback callback);

    void close();
}
