// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the buffer allocator.
package app.buffer;

public final class BufferAllocator {
    public final int kind;

    public BufferAllocator(int kind) {
        this.kind = kind;
    }
}
