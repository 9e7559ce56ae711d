// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package Q;

public class b_2 {
    public static Object close() {
        return null;
    }
}
