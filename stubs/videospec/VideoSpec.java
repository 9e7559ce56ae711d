// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package videospec;

public class VideoSpec {
    public static <R> R builder() {
        return null;
    }
}
