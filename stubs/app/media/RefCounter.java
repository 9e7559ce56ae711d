// Stand-in for a library-internal reference count (library not identifiable).
package app.media;

public class RefCounter {
    public int count;
}
