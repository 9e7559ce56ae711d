// Stand-in for CameraX lifecycle (ProcessCameraProvider) internals under an invented name; no app job runs them: plainest compiling form.
package T;

public class f_2 {
    public static Object g() {
        return null;
    }
}
