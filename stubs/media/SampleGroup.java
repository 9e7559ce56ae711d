// Stand-in for Media3 TrackGroupArray (library internal).
package media;

import java.util.ArrayList;

public class SampleGroup {
    public final ArrayList<Sample> groups = new ArrayList<>();
    public int size;

    public Sample get(int index) {
        return groups.get(index);
    }
}
