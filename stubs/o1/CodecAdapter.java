// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): the MediaCodec adapter interface.
package o1;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecAdapter {
    void setParameters(Bundle bundle);

    void queueSecureInputBuffer(int index, e1.CryptoInfo info, long timeUs, int flags);

    void queueInputBuffer(int index, int size, long timeUs, int flags);

    void setOnFrameRenderedListener(z1.FrameRenderedListener listener, Handler handler);

    void releaseOutputBuffer(int index);

    void flush();

    MediaFormat getOutputFormat();

    void detachOutputSurface();

    void releaseOutputBufferAtTime(int index, long timeNs);

    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo info);

    void setVideoScalingMode(int mode);

    void release();

    boolean registerBufferListener(dorlador.internal.EventRouter listener);

    ByteBuffer getInputBuffer(int index);

    void setOutputSurface(Surface surface);

    ByteBuffer getOutputBuffer(int index);
}
