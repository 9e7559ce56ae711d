/*
 * Records an encoded stream into files made by a subclass, which supplies the extension and the
 * open, write and close steps. start names the file, but the file is only opened at the first key
 * frame that arrives once the parameter sets are known. All entry points are synchronized, so the
 * reader thread and callers of start and stop take turns on the shared state.
 */
package app.media2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import discovery.ErrorLogger;

/**
 * Records an H.264/H.265 stream into files of its folder, named
 * <prefix>_yyyy_MM_dd_HH_mm_ss.<ext>. The reader sends the stream's parameter sets
 * (onOutputFormat), then each frame's Annex-B bytes (appendData) and commits the frame
 * (writeFrame). A file starts at the first key frame after start().
 */
public abstract class SegmentRecorder {
    public final File folder;
    public String filePrefix = "rec_s";
    public File file;
    public Object listener;
    /**
     * Volatile so isRecording sees the latest value without taking the lock.
     */
    public volatile boolean recording;
    /**
     * True once the subclass has opened the file; only then does stop close it and tell the
     * listener.
     */
    public boolean started;
    public int width;
    public int height;
    public byte[] sps;
    public byte[] pps;
    /**
     * Time of the first written frame; samples are stored relative to it.
     */
    public long firstTimeUs;
    /**
     * Collects the Annex-B bytes of the frame being assembled until writeFrame commits it.
     */
    public final ByteArrayOutputStream frame = new ByteArrayOutputStream();

    public SegmentRecorder(File folder) {
        this.folder = folder;
    }

    /** The listener told when a file is complete (a storage worker). */
    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void setFilePrefix(String prefix) {
        this.filePrefix = prefix;
    }

    public boolean isRecording() {
        return recording;
    }

    public synchronized void onOutputFormat(int width, int height, byte[] sps, byte[] pps) {
        this.width = width;
        this.height = height;
        this.sps = sps;
        this.pps = pps;
    }

    public synchronized void appendData(int offset, byte[] data, int size) {
        // Data that arrives while not recording is dropped.
        if (recording) {
            frame.write(data, offset, size);
        }
    }

    public synchronized void writeFrame(long timeUs, boolean keyFrame) {
        try {
            // Frames before the first key frame are skipped until the SPS is known; after that
            // every frame is written.
            if (recording && (started || (keyFrame && sps != null))) {
                if (!started) {
                    open(file);
                    started = true;
                    firstTimeUs = timeUs;
                }
                // If the first key frame comes at 5,000,000 µs, it is written at 0 and a frame at
                // 5,033,333 µs is written at 33,333.
                writeSample(frame.toByteArray(), timeUs - firstTimeUs, keyFrame);
            }
        } catch (IOException | RuntimeException e) {
            // Any write or open failure ends the recording; the file is closed if it was opened.
            ErrorLogger.getInstance().logError("recframe", e);
            stop();
        } finally {
            // The buffer is always emptied, so a skipped or failed frame never leaks into the next
            // one.
            frame.reset();
        }
    }

    public synchronized void start() {
        // A second start while recording keeps the current file.
        if (recording) {
            return;
        }
        folder.mkdirs();
        String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        // For example rec_s_2024_05_01_08_15_30.mp4 for H.264.
        file = new File(folder, filePrefix + "_" + time + "." + extension());
        started = false;
        frame.reset();
        recording = true;
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        // Cleared first, so frames that arrive during closing are dropped.
        recording = false;
        if (started) {
            started = false;
            try {
                close();
            } catch (IOException | RuntimeException e) {
                ErrorLogger.getInstance().logError("recclose", e);
            }
            // The listener is only told when a file was actually opened, and only if it is a
            // BackgroundWorker.
            if (listener instanceof discovery.BackgroundWorker) {
                ((discovery.BackgroundWorker) listener).start();
            }
        }
    }

    public abstract String extension();

    public abstract void open(File file) throws IOException;

    public abstract void writeSample(byte[] data, long timeUs, boolean keyFrame) throws IOException;

    public abstract void close() throws IOException;
}
