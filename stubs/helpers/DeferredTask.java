// Stand-in for Media3's deferred initialisation helper (library internal, invented name).
package helpers;

public class DeferredTask {
    public final Object callback;

    public DeferredTask(Object callback) {
        this.callback = callback;
    }
}
