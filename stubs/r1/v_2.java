// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class v_2 {
    public v_2(java.lang.String a0) {
    }
}
