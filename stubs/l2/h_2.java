// Stand-in for androidx ProfileInstaller internals under an invented name; no app job runs them: plainest compiling form.
package l2;

public class h_2 {
    public static android.os.Handler a(android.os.Looper a0) {
        return null;
    }
}
