/*
 * Immutable holder of the folder resolver and the frame analyzer; both are fixed at construction
 * and neither is checked for null.
 */
package T2;

import a3.StoragePathResolver;
import h1.FrameAnalyzer;

/**
 * What a local recording of the phone camera needs: where files go and who sees the frames.
 */
public final class RecordingRequest {
    public final StoragePathResolver resolver;
    public final FrameAnalyzer analyzer;

    public RecordingRequest(StoragePathResolver resolver, FrameAnalyzer analyzer) {
        this.resolver = resolver;
        this.analyzer = analyzer;
    }
}
