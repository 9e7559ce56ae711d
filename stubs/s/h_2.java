// Stand-in for CameraX camera2 control internals under an invented name; no app job runs them: plainest compiling form.
package s;

public class h_2 {
    public static long t() {
        return 0;
    }
    public static c0.b_2 w0;
}
