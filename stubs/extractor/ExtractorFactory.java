// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package extractor;

import chunk.ChunkIterator;
import extractor.ExtractorConfig;
import extractor.ExtractorOptions;

public interface ExtractorFactory {
    ChunkIterator createDefaultRequest();
    ChunkIterator createRequest(ExtractorConfig config, ExtractorOptions options);
}
