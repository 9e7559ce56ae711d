// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): hears rendered frames.
package z1;

public interface FrameRenderedListener {

    void onFrameRendered(long presentationTimeUs, long nanoTime);
}
