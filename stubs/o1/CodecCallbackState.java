// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): the asynchronous codec callback that queues buffer indices, infos and formats.
package o1;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;

public class CodecCallbackState extends MediaCodec.Callback {
    public final Object lock = new Object();
    public final HandlerThread handlerThread;
    public Handler handler;
    public int pendingFlushCount;
    public boolean shutDown;
    public IllegalStateException internalException;
    public MediaCodec.CodecException codecException;
    public MediaCodec.CryptoException cryptoException;
    public final h0.IntRingBuffer availableInputBuffers = new h0.IntRingBuffer();
    public final h0.IntRingBuffer availableOutputBuffers = new h0.IntRingBuffer();
    public final ArrayDeque<MediaCodec.BufferInfo> bufferInfos = new ArrayDeque<>();
    public final ArrayDeque<MediaFormat> formats = new ArrayDeque<>();
    public MediaFormat currentFormat;
    public dorlador.internal.EventRouter bufferListener;

    public CodecCallbackState(HandlerThread handlerThread) {
        this.handlerThread = handlerThread;
    }

    public void cleanUp() {
        availableInputBuffers.clear();
        availableOutputBuffers.clear();
        bufferInfos.clear();
        formats.clear();
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        synchronized (lock) {
            availableInputBuffers.add(index);
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        synchronized (lock) {
            availableOutputBuffers.add(index);
            bufferInfos.add(info);
        }
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        synchronized (lock) {
            codecException = e;
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        synchronized (lock) {
            availableOutputBuffers.add(-2);
            formats.add(format);
        }
    }
}
