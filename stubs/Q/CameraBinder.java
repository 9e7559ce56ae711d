// Stand-in for CameraX's ProcessCameraProvider (the device camera is a HOST): binds use cases to a camera that has no flash and gives no frames.
package Q;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import G.CameraHandle;
import F.PendingResult;
import z.CameraSelectorSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraBinder {
    private static CameraBinder instance;

    public final List<Object> bound = new ArrayList<>();

    public static synchronized PendingResult getInstance(Context context) {
        if (instance == null) {
            instance = new CameraBinder();
            // CameraX's start loads the video device quirks: this device has none.
            media.compat.SchedulerHolder.scheduler = new discovery.StorageManager();
        }
        return new PendingResult(instance);
    }

    public void unbindAll() {
        bound.clear();
    }

    public Binding bindToLifecycle(LifecycleOwner owner, CameraSelectorSet selector, Object... useCases) {
        // Owner and selector are ignored and use cases are just appended; CameraX fails when no
        // camera matches the selector.
        bound.addAll(Arrays.asList(useCases));
        return new Binding(new CameraHandle());
    }

    /** The camera that the use cases were bound to. */
    public static final class Binding {
        public final CameraHandle camera;

        public Binding(CameraHandle camera) {
            this.camera = camera;
        }
    }
}
