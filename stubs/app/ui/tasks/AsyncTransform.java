// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.ui.tasks;

import com.google.common.util.concurrent.ListenableFuture;

/** Turns an input into a future (Guava AsyncFunction). */
public interface AsyncTransform {
    ListenableFuture apply(Object input);
}
