// Stand-in for a Media3 timestamp callback (library internal, invented names): plainest compiling form.
package media.extractor;

public interface ExtractorCallback {
    long getValue(long value);
}
