// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.support;

/** An event invoked on one listener (ListenerSet.Event). */
public interface ListenerEvent {
    void invoke(Object listener);
}
