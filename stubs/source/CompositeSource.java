// Stand-in for Media3 TrackGroupArray of a merged period (library internal).
package source;

import media.Sample;

public class CompositeSource {
    public final Sample[] samples;

    public CompositeSource(Sample[] samples) {
        this.samples = samples;
    }
}
