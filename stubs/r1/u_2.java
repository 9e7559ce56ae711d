// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class u_2 {
    public u_2(java.lang.Exception a0) {
    }
    public u_2(java.lang.String a0) {
    }
}
