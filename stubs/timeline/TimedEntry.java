// Stand-in for a Media3 timed entry (library internal, invented name): its times.
package timeline;

public class TimedEntry {
    public long[] times = new long[0];
}
