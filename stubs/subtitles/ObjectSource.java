// Stand-in for a library type under an invented name (library internal): plainest compiling form.
package subtitles;

public interface ObjectSource {
    /** The cues shown at the time. */
    default java.util.List buildSubtitles(long timeUs) {
        return getCuesAt(timeUs);
    }

    /** Index of the first event time at or after the time, or -1. */
    default int findIndex(long timeUs) {
        return checkOffset(timeUs);
    }

    default long getTimestamp(int index) {
        return getDurationUs(index);
    }

    default java.util.List buildSubtitlesPlaceholderGuard() {
        return java.util.Collections.EMPTY_LIST;
    }

    // The same three calls under the names other implementors use; each side delegates.
    default int checkOffset(long timeUs) {
        return findIndex(timeUs);
    }

    default long getDurationUs(int index) {
        return getTimestamp(index);
    }

    default java.util.List getCuesAt(long timeUs) {
        return buildSubtitles(timeUs);
    }
}
