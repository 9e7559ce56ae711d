// Stand-in for CameraX ProcessCameraProvider under an obfuscated name (the device camera is a host): binds the use cases to a camera that gives no frames.
package T;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import F.b_2;

public class f_2 {
    private static f_2 instance;

    public final List<Object> bound = new ArrayList<>();

    // getInstance: the provider, handed out through a future that is already done.
    public static synchronized b_2 getInstance(Context context) {
        if (instance == null) {
            instance = new f_2();
        }
        return new b_2(instance);
    }

    // unbindAll.
    public void g() {
        bound.clear();
    }

    // bindToLifecycle.
    public Object c(Object lifecycleOwner, Object cameraSelector, Object useCase) {
        bound.add(useCase);
        // Always null here, where CameraX returns the bound Camera.
        return null;
    }
}
