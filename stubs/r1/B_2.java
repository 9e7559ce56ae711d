// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class B_2 {
    public static java.lang.String b(java.lang.String a0) {
        return null;
    }
    public static int b;
    public static Object c(com.google.common.collect.ImmutableList a0) {
        return null;
    }
    public static G1.a_2 d(com.google.common.collect.ImmutableList a0) {
        return null;
    }
    public static androidx.leanback.widget.U_2 e(java.lang.String a0) {
        return null;
    }
    public static android.os.Looper g(java.lang.String a0) {
        return null;
    }
    public static Object j(int a0) {
        return null;
    }

    public static j1.t_2 f(java.lang.Object a0) {
        return null;
    }
}
