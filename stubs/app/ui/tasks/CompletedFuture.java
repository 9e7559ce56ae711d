// Stand-in for CameraX's immediate future helper (library internal, invented name): a finished future with a null result.
package app.ui.tasks;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CompletedFuture {
    public static final ListenableFuture NULL_RESULT = Futures.immediateFuture(null);

    private CompletedFuture() {
    }
}
