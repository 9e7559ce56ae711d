// Stand-in for CameraX internals (not rebuilt; no job runs them): an async function.
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface TaskHandler {

    ListenableFuture apply(Object value);
}
