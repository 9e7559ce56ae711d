// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package common;

public class ReleaseTask implements Runnable {
    public ReleaseTask(discovery.PanTiltRange a0, int a1) {
    }

    @Override
    public void run() {
    }
}
