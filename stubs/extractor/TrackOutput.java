// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package extractor;

public class TrackOutput {
    public <R> R sampleData(parsing.ParsableByteArray p0, int p1, int p2) {
        return null;
    }
}
