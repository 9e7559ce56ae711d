// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package scheduling;

public class CancelTask implements Runnable {
    public CancelTask(discovery.PanTiltRange a0, int a1) {
    }

    @Override
    public void run() {
    }
}
