// Stand-in for Media3's DashManifest (library internal, invented name).
package manifest;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Manifest {
    public final List periods = new ArrayList();
    public boolean dynamic;
    public long publishTimeMs;
    public TimingElement timing;
    public Uri location;

    public Period getPeriod(int index) {
        return (Period) periods.get(index);
    }

    /** Stand-in for Media3's Period: its start time. */
    public static class Period {
        public long startMs;
    }
}
