// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): an elementary stream's descriptor info.
package app.media.frame;

import java.util.List;

public final class FrameHolder {
    public final int streamType;
    public final String language;
    public final int audioType;
    public final List dvbSubtitleInfos;
    public final byte[] descriptorBytes;

    public FrameHolder(int streamType, String language, int audioType, List dvbSubtitleInfos, byte[] descriptorBytes) {
        this.streamType = streamType;
        this.language = language;
        this.audioType = audioType;
        this.dvbSubtitleInfos = dvbSubtitleInfos;
        this.descriptorBytes = descriptorBytes;
    }
}
