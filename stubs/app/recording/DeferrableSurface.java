// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class DeferrableSurface {
    public <R> R close() {
        return null;
    }
}
