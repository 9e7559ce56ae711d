// Stand-in for media3 DefaultDrmSessionManager internals under an invented name; no app job runs them: plainest compiling form.
package k1;

public class f_2 {
    public static java.util.Set L = new java.util.HashSet();
    public static int Q;
    public static android.os.Looper k0;

    public static Object a(android.os.Looper a0, java.lang.Object a1, Y0.n_2 a2, boolean a3) {
        return null;
    }

    public static Object b;
    public static Object i;
}
