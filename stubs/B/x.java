// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package B;

public class x {
    public static Object c;
}
