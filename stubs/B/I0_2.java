// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package B;

public class I0_2 {
    public static Object a(B.M0_2 a0) {
        return null;
    }
}
