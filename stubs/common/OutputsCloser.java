// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package common;

public class OutputsCloser {
    public OutputsCloser(processing.OutputMap a0, int a1) {
    }
}
