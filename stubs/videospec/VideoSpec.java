// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package videospec;

public class VideoSpec {
    public <R> R builder() {
        return null;
    }
}
