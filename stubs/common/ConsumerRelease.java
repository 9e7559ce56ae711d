// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package common;

public class ConsumerRelease {
    public ConsumerRelease(discovery.PanTiltRange a0, int a1, processing.ProcessorEdge a2, boolean a3) {
    }
}
