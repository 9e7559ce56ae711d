// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package extractor;

public class ExtractorChunkIterator implements chunk.ChunkIterator {
    public ExtractorChunkIterator(extractor.ExtractorConfig a0, extractor.ExtractorOptions a1) {
    }
}
