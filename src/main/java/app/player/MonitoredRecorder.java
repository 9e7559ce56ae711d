/*
 * Wraps another recorder and forwards every call to it. All recording state lives in the wrapped
 * recorder, never in this object's inherited fields. The only extra step is telling the
 * RecorderListener after each start and stop.
 */
package app.player;

import java.io.File;
import java.io.IOException;

import app.media2.SegmentRecorder;
import playback.RecorderListener;

/**
 * A recorder that tells its listener when recording starts or stops.
 */
public final class MonitoredRecorder extends SegmentRecorder {
    public final SegmentRecorder recorder;
    public final RecorderListener recorderListener;

    public MonitoredRecorder(SegmentRecorder recorder, RecorderListener recorderListener) {
        // Shares the wrapped recorder's folder.
        super(recorder.folder);
        this.recorder = recorder;
        this.recorderListener = recorderListener;
    }

    @Override
    public void setListener(Object listener) {
        // Forwarded because the wrapped recorder is the one that calls the listener when a file is
        // complete.
        recorder.setListener(listener);
    }

    @Override
    public void setFilePrefix(String prefix) {
        recorder.setFilePrefix(prefix);
    }

    @Override
    public boolean isRecording() {
        return recorder.isRecording();
    }

    @Override
    public void onOutputFormat(int width, int height, byte[] sps, byte[] pps) {
        recorder.onOutputFormat(width, height, sps, pps);
    }

    @Override
    public void appendData(int offset, byte[] data, int size) {
        recorder.appendData(offset, data, size);
    }

    @Override
    public void writeFrame(long timeUs, boolean keyFrame) {
        recorder.writeFrame(timeUs, keyFrame);
    }

    @Override
    public void start() {
        recorder.start();
        // The listener is told after every start call, even one ignored because recording was
        // already on.
        recorderListener.onRecordingChanged();
    }

    @Override
    public void stop() {
        // A stop that the wrapped recorder makes itself after a failed frame goes through its own
        // stop, not this one.
        recorder.stop();
        recorderListener.onRecordingChanged();
    }

    @Override
    public String extension() {
        return recorder.extension();
    }

    @Override
    public void open(File file) throws IOException {
        recorder.open(file);
    }

    @Override
    public void writeSample(byte[] data, long timeUs, boolean keyFrame) throws IOException {
        recorder.writeSample(data, timeUs, keyFrame);
    }

    @Override
    public void close() throws IOException {
        recorder.close();
    }
}
