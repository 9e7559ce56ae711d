// Stand-in for a library-internal completion sink (library not identifiable).
package app.callbacks;

public interface ResultSink {
    void complete(Object value);
}
