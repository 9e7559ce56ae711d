// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class B_2 {
    public static int b(java.lang.String a0) {
        return 0;
    }
    public static java.util.regex.Pattern b = java.util.regex.Pattern.compile("RTSP/1\\.0 .*");
    public static r1.C_2 c(com.google.common.collect.ImmutableList a0) {
        return null;
    }
    public static G1.a_2 d(com.google.common.collect.ImmutableList a0) {
        return null;
    }
    public static androidx.leanback.widget.U_2 e(java.lang.String a0) {
        return null;
    }
    public static Object g(java.lang.String a0) {
        return null;
    }
    public static String j(int a0) {
        return null;
    }

    public static j1.t_2 f(java.lang.Object a0) {
        return null;
    }
}
