/*
 * All times and durations are in microseconds and chunks are looked up by a long index. The
 * period-dependent queries take the period's duration, and for the minimum and sync times the
 * current time, as arguments from the caller.
 */
package app.camera3;

import segments.Chunk;

/**
 * Segment index of a single-segment stream: times and the chunk at a position.
 */
public interface TimelineListener {
    long getTotalBytes();

    long getSeekUs(long timeUs);

    long getDurationUs(long index, long periodDurationUs);

    long getStartTimeUs(long index);

    long clampTime(long timeUs, long periodDurationUs);

    long getNextSyncUs(long timeUs, long periodDurationUs);

    long getMinTimeUs(long periodDurationUs, long nowUs);

    long getSyncUs(long periodDurationUs, long nowUs);

    Chunk getChunkAt(long index);

    boolean isReady();
}
