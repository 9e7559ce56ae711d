// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): the payload reader factory.
package app.media.core;

import app.media.frame.FrameHolder;
import app.media.section.SectionSink;

public interface TsSectionPayloadReader {

    SectionSink createReader(int streamType, FrameHolder esInfo);
}
