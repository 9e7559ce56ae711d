/*
 * A single Comparator class whose kind, fixed at construction, chooses the ordering. Any kind
 * other than 3, 7, 11 or 12 falls through to the column-then-row order.
 */
package core;

import android.util.Pair;

import java.util.Comparator;

import widget.FlowCell;

/**
 * R8-merged comparators. Kind 3: found recordings by start. Kind 7: cells by name. Kind 11: cells by
 * aspect, widest first. Kind 12: (column, width) pairs, widest column first. Kind 13: cells by
 * column, then row.
 */
public final class CameraListFragment2 implements Comparator<Object> {
    public final int kind;

    public CameraListFragment2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3:
                // Found ONVIF recordings and events by start time (UTC text sorts in time order).
                return ((app.camera2.RecordingEntry) a).startTime.compareTo(((app.camera2.RecordingEntry) b).startTime);
            case 7:
                return ((FlowCell) a).name.compareTo(((FlowCell) b).name);
            case 11:
                // Comparing b before a makes the order descending: an aspect of 1.78 sorts ahead
                // of 1.33.
                return Float.compare(((FlowCell) b).aspect, ((FlowCell) a).aspect);
            case 12:
                // Descending by the pair's Integer second; a second that is not an Integer throws
                // ClassCastException.
                return Integer.compare((Integer) ((Pair) b).second, (Integer) ((Pair) a).second);
            default: {
                FlowCell x = (FlowCell) a;
                FlowCell y = (FlowCell) b;
                // For example, (column 0, row 2) comes before (column 1, row 0).
                return x.column != y.column ? Integer.compare(x.column, y.column) : Integer.compare(x.row, y.row);
            }
        }
    }
}
