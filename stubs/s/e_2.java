// Stand-in for CameraX camera2 control internals under an invented name; no app job runs them: plainest compiling form.
package s;

public class e_2 {
    public e_2(s.h_2 a0, long a1) {
    }
}
