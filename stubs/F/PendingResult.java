// Stand-in for Guava's ListenableFuture as CameraX hands it out (a device HOST): a result that is already there.
package F;

import java.util.concurrent.Executor;

public class PendingResult {
    public final Object value;

    public PendingResult(Object value) {
        this.value = value;
    }

    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    public Object get() {
        return value;
    }
}
