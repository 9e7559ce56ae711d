// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package preview;

public class SurfaceHolder {
    public final SurfaceState state = new SurfaceState();
}
