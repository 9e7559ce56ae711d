// Stand-in for CameraX executors internals under an invented name; no app job runs them: plainest compiling form.
package H4;

public class e_2 {
    public static Object g() {
        return null;
    }
}
