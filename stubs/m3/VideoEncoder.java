// Stand-in for the phone's camera and its H.264 hardware encoder (a device HOST): first its parameter sets (a fixed baseline SPS and PPS, as an encoder's codec config), then at the set frame rate plain frames, each an Annex-B IDR NAL unit of the size that the bit rate gives, with no picture in it.
package m3;

import java.io.IOException;

import t3.VideoConfig;

public final class VideoEncoder implements Runnable {
    /** Takes each encoded frame. */
    public interface FrameSink {
        void onFrame(byte[] frame) throws IOException;
    }

    public final VideoConfig config;
    public final FrameSink sink;
    public volatile boolean running = true;
    /** Annex-B SPS (baseline, 320x240) and PPS. */
    public static final byte[] PARAMETER_SETS = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1E, (byte) 0xDA, 0x05, 0x07, (byte) 0xE4,
            0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, (byte) 0x80};

    public VideoEncoder(VideoConfig config, FrameSink sink) {
        this.config = config == null ? new VideoConfig(320, 200, 20, 3_000_000) : config;
        this.sink = sink;
    }

    @Override
    public void run() {
        int size = Math.max(2, config.bitrate / 8 / config.frameRate);
        try {
            sink.onFrame(PARAMETER_SETS);
        } catch (IOException e) {
            return;
        }
        while (running) {
            byte[] frame = new byte[4 + size];
            frame[3] = 1;
            frame[4] = 0x65;
            java.util.Arrays.fill(frame, 5, frame.length, (byte) 0xFF);
            try {
                sink.onFrame(frame);
                Thread.sleep(1000L / config.frameRate);
            } catch (IOException | InterruptedException e) {
                return;
            }
        }
    }
}
