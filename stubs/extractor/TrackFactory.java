// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package extractor;

public interface TrackFactory {
    default extractor.TrackSink track(java.lang.Object a0, int a1) {
        return null;
    }
}
