// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package chunk;

public interface ChunkIterator {
    default void reset() {
    }
    default boolean hasNext() {
        return false;
    }
    default long getLongValue() {
        return 0;
    }
    default long getDuration() {
        return 0;
    }
}
