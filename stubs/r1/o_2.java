// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class o_2 {
    public static Object a(java.lang.String a0) {
        return null;
    }
    public static com.google.common.collect.ImmutableListMultimap a;
    public static java.lang.String b(java.lang.String a0) {
        return null;
    }
}
