// Stand-in for Media3's TrackOutput (library, invented package): plainest compiling form.
package media.extractor;

public interface TrackOutput {
}
