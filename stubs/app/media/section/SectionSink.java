// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): an elementary stream payload reader.
package app.media.section;

import app.media.buffer.TsBuffer;
import app.media.extractor.ExtractorOutput;

public interface SectionSink {

    void init(TsBuffer timestampAdjuster, ExtractorOutput output, FilterConfig idGenerator);
}
