/*
 * A SegmentRecorder that muxes H.264 samples into an MP4 track. It builds the track format from
 * the parameter sets the base class stored and writes each committed frame as one sample.
 */
package app.media2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records H.264 into an .mp4 file.
 */
public final class H264Recorder extends SegmentRecorder {
    /**
     * The four-byte Annex-B start code put before a parameter set that lacks one.
     */
    public static final byte[] START_CODE = {0, 0, 0, 1};
    public MediaMuxer muxer;
    public int track;

    public H264Recorder(File folder) {
        super(folder);
    }

    @Override
    public String extension() {
        return "mp4";
    }

    @Override
    public void open(File file) throws IOException {
        muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Width and height are raised to at least 1, so a format is built even when no size was
        // reported yet.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, Math.max(width, 1), Math.max(height, 1));
        // The SPS and PPS go into the standard codec-specific-data keys csd-0 and csd-1, each
        // prefixed with a start code.
        format.setByteBuffer("csd-0", ByteBuffer.wrap(withStartCode(sps)));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(withStartCode(pps)));
        // The track index is kept because every writeSample names it.
        track = muxer.addTrack(format);
        muxer.start();
    }

    @Override
    public void writeSample(byte[] data, long timeUs, boolean keyFrame) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Only key frames carry the key-frame flag; the whole array is one sample at offset 0.
        info.set(0, data.length, timeUs, keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        muxer.writeSampleData(track, ByteBuffer.wrap(data), info);
    }

    @Override
    public void close() {
        // release and the null reset run even if stop throws, so the muxer is freed either way.
        try {
            muxer.stop();
        } finally {
            muxer.release();
            muxer = null;
        }
    }

    /** The NAL with one start code before it; the reader's parameter sets already carry theirs. */
    public static byte[] withStartCode(byte[] nal) {
        // Only a four-byte start code is detected; for example {0,0,1,0x67,...} gets four more
        // bytes in front.
        if (nal.length >= 4 && nal[0] == 0 && nal[1] == 0 && nal[2] == 0 && nal[3] == 1) {
            return nal;
        }
        byte[] out = new byte[START_CODE.length + nal.length];
        System.arraycopy(START_CODE, 0, out, 0, START_CODE.length);
        System.arraycopy(nal, 0, out, START_CODE.length, nal.length);
        return out;
    }
}
