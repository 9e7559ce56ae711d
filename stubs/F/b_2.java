// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package F;

public class b_2 {
    public static Object get() {
        return null;
    }
}
