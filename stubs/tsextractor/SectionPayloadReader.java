// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package tsextractor;

import mediautil.ParsableByteArray;
import mediautil.TimestampAdjuster;

public interface SectionPayloadReader {
    void init(TimestampAdjuster adjuster, extractor.ExtractorOutput output, TrackIdGenerator idGenerator);

    void parseSections(ParsableByteArray buffer);
}
