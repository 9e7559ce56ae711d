// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package b1;

public class C_2 {
    public static Object Y(long a0) {
        return null;
    }

    public static app.task.a_2 N(java.lang.Object a0) {
        return null;
    }
}
