// Stand-in for Media3 TrackGroup (library internal).
package media;

public class Sample {
}
