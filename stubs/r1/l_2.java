// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class l_2 {
    public l_2(r1.m_2 a0, long a1) {
    }
    public static Object b;
    public static Object d;
}
