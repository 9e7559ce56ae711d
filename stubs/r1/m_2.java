// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class m_2 {
    public static j1.t_2 Q;
    public static Object X;
    public static long Y;
    public static Object Z;
    public static java.lang.String b(r1.m_2 a0, Object a1) {
        return null;
    }
    public static dorlador.internal.CallbackDispatcher b;
    public static Object c() {
        return null;
    }
    public static r1.m_2.SessionListener c;
    public static android.util.SparseArray i;
    public static r1.z_2 j;
    public static Object k0;
    public static android.net.Uri o;
    public static Object p;
    public static int q0;
    public static boolean s0;
    public static Object t0;
    public static long u0;

    public static Object f(java.lang.Object a0) {
        return null;
    }
    // The session-info listener of the RTSP client.
    public static class SessionListener {
        public void J(Object timing, Object trackTimings) {
        }
    }
}
