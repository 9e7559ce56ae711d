// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class H_2 {
    public static Object a(java.lang.String a0) {
        return null;
    }
}
