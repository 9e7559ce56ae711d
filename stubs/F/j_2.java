// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package F;

public class j_2 {
    public static Object e(boolean a0, java.lang.Object a1, androidx.concurrent.futures.k_2 a2, java.lang.Object a3) {
        return null;
    }
}
