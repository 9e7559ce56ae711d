// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): the buffer enqueuer of an asynchronous codec.
package o1;

import android.media.MediaCodec;
import android.os.Bundle;

public class CodecWrapper {
    public final MediaCodec codec;

    public CodecWrapper(MediaCodec codec) {
        this.codec = codec;
    }

    public void start() {
    }

    public void setParameters(Bundle bundle) {
        codec.setParameters(bundle);
    }

    /**
     * Queues on the caller's thread at once, whereas media3's asynchronous enqueuer posts the call
     * to its own background thread.
     */
    public void queueInputBuffer(int index, int size, long timeUs, int flags) {
        codec.queueInputBuffer(index, 0, size, timeUs, flags);
    }

    public void queueSecureInputBuffer(int index, e1.CryptoInfo info, long timeUs, int flags) {
        codec.queueSecureInputBuffer(index, 0, info.info, timeUs, flags);
    }

    public void flush() {
    }

    public void maybeThrowError() {
    }

    public void shutdown() {
    }
}
