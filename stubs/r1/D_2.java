// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class D_2 {
    public static r1.D_2 a(java.lang.String a0) {
        return null;
    }
    public static long a;
    public static r1.D_2 c;
}
