// Stand-in for CameraX ProcessCameraProvider under an obfuscated name (the device camera is a host): binds nothing.
package T;

public class f_2 {
    // bindToLifecycle.
    public Object c(Object lifecycleOwner, Object cameraSelector, Object useCase) {
        return null;
    }

    public static Object g() {
        return null;
    }
}
