// Stand-in for androidx ProfileInstaller/SerialExecutor internals under an invented name; no app job runs them: plainest compiling form.
package h;

public class u_2 {
    public static Object a() {
        return null;
    }
}
