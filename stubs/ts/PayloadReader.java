// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package ts;

public interface PayloadReader {
    void init(mediautil.TimeOffsetTracker tracker, extractor.TrackFactory factory, TrackIdGenerator idGenerator);

    void consume(mediautil.ParsableBytes data);
}
