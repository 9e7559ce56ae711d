/*
 * Comparator whose kind picks what it compares: kind 4 compares File names as plain strings, and
 * every other kind compares RecordingEntry start times.
 */
package discovery;

import java.io.File;
import java.util.Comparator;

import app.camera2.RecordingEntry;

/**
 * Orders recordings by start time (kinds 0 and 3) and files by name, which starts with the time
 * they were taken (kind 4).
 */
public final class RecordingComparator implements Comparator<Object> {
    public final int kind;

    public RecordingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 4) {
            // String order matches time order only while the time at the start of the names has a
            // fixed width.
            return ((File) a).getName().compareTo(((File) b).getName());
        }
        return ((RecordingEntry) a).startTime.compareTo(((RecordingEntry) b).startTime);
    }
}
