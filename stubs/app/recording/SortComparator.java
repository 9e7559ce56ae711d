// Stand-in for R8-merged library comparators (library internal, invented name): kind 1 orders files newest first, kind 5 cues by start time.
package app.recording;

import java.io.File;
import java.util.Comparator;

public class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 1) {
            return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
        }
        return Long.compare(((subtitles.CueEntry) a).startTimeUs, ((subtitles.CueEntry) b).startTimeUs);
    }
}
