// Stand-in for Media3's SeekMap (library, invented package): plainest compiling form.
package media.extractor;

public interface SeekMap {
}
