// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class E_2 {
    public static com.google.common.collect.ImmutableList a(java.lang.Object a0, java.lang.String a1) throws Y0.F_2 {
        return null;
    }
}
