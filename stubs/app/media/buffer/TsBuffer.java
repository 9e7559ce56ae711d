// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): a timestamp adjuster.
package app.media.buffer;

public final class TsBuffer {
    public final long firstSampleTimestampUs;

    public TsBuffer(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public long copy() {
        return firstSampleTimestampUs;
    }
}
