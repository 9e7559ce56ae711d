/*
 * Carries the state of one multi-view setup step; running it passes this object, with the
 * registry, index and options it holds, to a UiTask of kind 7.
 */
package dorlador.internal;

import app.camera2.CameraRegistry;
import app.camera3.UiTask;
import h.HostActivity;

/** Multi-view setup step: after camera `index` is set up, sets up the next one (UiTask kind 7). */
public final class MultiViewLoader implements Runnable {
    public final HostActivity activity;
    public final CameraRegistry registry;
    public final int index;
    public final Object options;

    public MultiViewLoader(HostActivity activity, CameraRegistry registry, int index, Object options) {
        this.activity = activity;
        this.registry = registry;
        this.index = index;
        this.options = options;
    }

    @Override
    public void run() {
        // The UiTask runs at once on the calling thread; nothing is posted or queued here.
        new UiTask(this, 7).run();
    }
}
