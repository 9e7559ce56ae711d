// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class m_2 {
    public static Object Q;
    public static Object X;
    public static Object Y;
    public static Object Z;
    public static java.lang.String b(r1.m_2 a0, Object a1) {
        return null;
    }
    public static int b;
    public static Object c() {
        return null;
    }
    public static Object c;
    public static android.util.SparseArray i;
    public static G1.a_2 j;
    public static android.os.Looper k0;
    public static Object o;
    public static Object p;
    public static Object q0;
    public static Object s0;
    public static Object t0;
    public static long u0;

    public static Object f(java.lang.Object a0) {
        return null;
    }
}
