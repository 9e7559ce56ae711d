// Stand-in for androidx ProfileInstaller/SerialExecutor internals under an invented name; no app job runs them: plainest compiling form.
package h;

public class r_2 implements Runnable {
    public r_2(android.content.Context a0, int a1) {
    }
    @Override
    public void run() {
    }
}
