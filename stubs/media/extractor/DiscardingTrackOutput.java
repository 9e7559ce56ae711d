// Stand-in for Media3's DiscardingTrackOutput (library, invented package): a track output that keeps nothing.
package media.extractor;

public class DiscardingTrackOutput implements TrackOutput {
}
