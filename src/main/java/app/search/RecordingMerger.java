/*
 * The static merge gets the RecordingManager singleton, folds the camera's AI events between the
 * two dates into the recordings, and passes the merged list through the manager's duplicate
 * removal.
 */
package app.search;

import android.content.Context;

import java.util.Date;
import java.util.List;

import app.camera2.Camera;
import app.recordings.RecordingManager;

/**
 * Merges the AI events of a camera into the recordings found, sorted and without duplicates.
 */
public final class RecordingMerger {
    public Object results;

    public static List merge(Context context, Camera camera, Date from, Date to, List recordings) {
        RecordingManager manager = RecordingManager.getInstance();
        return RecordingManager.removeDuplicates(manager, RecordingManager.mergeAiEvents(context, camera, from, to, recordings));
    }
}
