// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the load control, with its buffer durations in ms.
package app.engine;

import app.buffer.BufferAllocator;

public final class BufferPolicy {
    public final BufferAllocator allocator;
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int playbackBufferMs;
    public final int rebufferMs;

    /**
     * Durations are stored unchecked, whereas media3's load control rejects a minimum below the
     * playback buffer.
     */
    public BufferPolicy(BufferAllocator allocator, int minBufferMs, int maxBufferMs, int playbackBufferMs, int rebufferMs) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.playbackBufferMs = playbackBufferMs;
        this.rebufferMs = rebufferMs;
    }
}
