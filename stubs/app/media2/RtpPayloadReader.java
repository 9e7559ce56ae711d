// Stand-in for media3-exoplayer-rtsp's RtpPayloadReader (not served) under the app's package: reads one track's RTP payloads.
package app.media2;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;

public interface RtpPayloadReader {
    void createTracks(ExtractorOutput extractorOutput, int trackId);

    void onReceivingFirstPacket(long timestamp);

    void consume(ParsableByteArray data, long timestamp, int sequenceNumber, boolean rtpMarker) throws ParserException;

    void seek(long nextRtpTimestamp, long timeUs);
}
