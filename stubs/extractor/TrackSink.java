// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package extractor;

public class TrackSink {
    public static Object format(media.TrackFormat a0) {
        return null;
    }
    public static Object sampleData(int a0, mediautil.ParsableBytes a1) {
        return null;
    }
    public static Object sampleMetadata(long a0, int a1, int a2, int a3, Object a4) {
        return null;
    }
}
