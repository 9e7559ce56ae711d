// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): forwards rendered-frame notices.
package o1;

import android.media.MediaCodec;

public final class FrameRenderedWrapper implements MediaCodec.OnFrameRenderedListener {
    public final Object adapter;
    public final z1.FrameRenderedListener listener;
    public final int kind;

    public FrameRenderedWrapper(Object adapter, z1.FrameRenderedListener listener, int kind) {
        this.adapter = adapter;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        listener.onFrameRendered(presentationTimeUs, nanoTime);
    }
}
