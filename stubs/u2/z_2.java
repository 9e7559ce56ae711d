// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package u2;

public class z_2 {
    public z_2(int a0) {
    }

    public static Object I() {
        return null;
    }
}
