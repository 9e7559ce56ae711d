// Stand-in for media3-exoplayer-rtsp's RtpPayloadFormat (that module is not served): the track's format and RTP clock.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.Format;

/**
 * Unlike media3's RtpPayloadFormat, this one holds no fmtp parameters or media encoding.
 */
public final class RtpPayloadFormat {
    public final Format format;
    public final int rtpPayloadType;
    public final int clockRate;

    public RtpPayloadFormat(Format format, int rtpPayloadType, int clockRate) {
        this.format = format;
        this.rtpPayloadType = rtpPayloadType;
        this.clockRate = clockRate;
    }
}
