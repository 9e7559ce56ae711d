/*
 * An async step that does no asynchronous work. apply returns an already-completed future holding
 * its input unchanged, whatever step and kind hold, so the next step of a chain runs at once.
 */
package app.camera;

import app.ui.tasks.AsyncTransform;
import app.ui.tasks.ImmediateFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * R8-merged async steps. Kind 6 is CameraX's initialisation step, which completes at once here:
 * the camera device is a host that is not rebuilt.
 */
public final class RunnableHolder implements AsyncTransform {
    public final Object step;
    public final int kind;

    public RunnableHolder(Object step, int kind) {
        this.step = step;
        this.kind = kind;
    }

    @Override
    public ListenableFuture apply(Object input) {
        return new ImmediateFuture(input);
    }
}
