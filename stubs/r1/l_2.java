// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class l_2 implements Runnable {
    public l_2(r1.m_2 a0, long a1) {
    }
    public android.os.Handler b;
    public boolean d;
    @Override
    public void run() {
    }
}
