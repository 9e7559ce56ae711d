// Stand-in for CameraX camera2 control internals under an invented name; no app job runs them: plainest compiling form.
package s;

public class f_2 {
    public static Object b;
}
