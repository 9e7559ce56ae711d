// Stand-in for a library-internal deferred action (library not identifiable).
package app.common;

public interface DeferredAction {
    void execute();
}
