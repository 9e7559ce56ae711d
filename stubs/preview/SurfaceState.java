// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package preview;

public class SurfaceState {
    public Object pendingRelease;
}
