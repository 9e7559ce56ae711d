// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package tracks;

public class FormatOutputs {
    public static Object applyFormat(media.TrackFormatBuilder a0, extractor.TrackSink a1) {
        return null;
    }
}
