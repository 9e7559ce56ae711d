// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package common;

public class ConsumerRelease implements app.futures.ResultCallback {
    public ConsumerRelease(discovery.PanTiltRange a0, int a1, processing.ProcessorEdge a2, boolean a3) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
    }
}
