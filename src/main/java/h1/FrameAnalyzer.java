/*
 * Frame counts are kept per instance, one counter for each kind.
 */
package h1;

/**
 * Counts the frames of the phone camera's stream: kind 5 for the live encoder, kind 6 for a local
 * recording.
 */
public final class FrameAnalyzer {
    public final int kind;
    public long frames;

    public FrameAnalyzer(int kind) {
        this.kind = kind;
    }

    /**
     * synchronized so concurrent calls never lose an increment.
     */
    public synchronized void onFrame() {
        frames++;
    }
}
