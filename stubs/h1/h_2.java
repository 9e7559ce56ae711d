// Stand-in for media3 audio internals under an invented name; no app job runs them: plainest compiling form.
package h1;

public class h_2 implements Runnable {
    public h_2(h1.m_2 a0, h1.n_2 a1, int a2) {
    }
    @Override
    public void run() {
    }
}
