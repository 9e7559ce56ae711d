// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.media;

public class TargetNames {
    public static <R> R describe(int p0) {
        return null;
    }
}
