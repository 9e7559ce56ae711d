// Stand-in for a library type under an invented name (library internal): plainest compiling form.
package extractor;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);
}
