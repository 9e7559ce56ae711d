// Stand-in for a Media3 child media period (library internal): its track groups.
package hls;

import media.SampleGroup;
import source.Playlist;

public class TrackRenderer extends Playlist {
    public SampleGroup samples = new SampleGroup();
}
