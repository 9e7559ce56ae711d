// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): a section payload reader.
package app.media.section;

import app.media.buffer.ParsableByteArray;
import app.media.buffer.TsBuffer;
import app.media.extractor.ExtractorOutput;

public interface SectionParser {

    void onStart(TsBuffer timestampAdjuster, ExtractorOutput output, FilterConfig idGenerator);

    void onPacketReceived(ParsableByteArray data);
}
