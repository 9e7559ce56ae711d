/*
 * Holds one shared flag that gates frame analysis.
 */
package app.media2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Frame gate of the detection: busy while a frame is being analysed, so new frames are dropped.
 */
public class FrameHolder {
    /**
     * Claiming and releasing it atomically keeps to one analysis at a time.
     */
    public final AtomicBoolean busy = new AtomicBoolean();
}
