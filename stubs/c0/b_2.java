// Stand-in for CameraX camera2 internals under an invented name; no app job runs them: plainest compiling form.
package c0;

public class b_2 {
    public static Object b;
    public static Object c;
}
