// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.ui.tasks;

public class FutureUtils {
    /** A future completed with the transform of the input. */
    public static TaskFuture transform(Object input, Object transform, Object executor) {
        TaskFuture future = new TaskFuture();
        future.set(transform);
        return future;
    }

    public static com.google.common.util.concurrent.ListenableFuture immediate(Object value) {
        return new ImmediateFuture(value);
    }

    /** Chains the transform after the input future. */
    public static FutureWrapper transformAsync(FutureWrapper input, AsyncTransform transform, java.util.concurrent.Executor executor) {
        try {
            return FutureWrapper.from(transform.apply(input.future.get()));
        } catch (Exception e) {
            return FutureWrapper.from(new ImmediateFuture(e, 1));
        }
    }

    public static <R> R wrap(Object p0) {
        return null;
    }
}
