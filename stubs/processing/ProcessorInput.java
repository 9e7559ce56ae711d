// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package processing;

public class ProcessorInput {
    public java.util.List outputConfigs = new java.util.ArrayList();
    public processing.ProcessorEdge surfaceEdge;
    public app.recording.SurfaceConfig streamSpec;
}
