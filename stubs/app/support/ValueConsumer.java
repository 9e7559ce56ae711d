// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.support;

/** Consumes a value (androidx Consumer). */
public interface ValueConsumer {
    void accept(Object value);
}
