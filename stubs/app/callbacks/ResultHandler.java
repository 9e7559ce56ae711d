// Stand-in for a library-internal result handler (library not identifiable).
package app.callbacks;

public interface ResultHandler {
    void deliver(Object value);
}
