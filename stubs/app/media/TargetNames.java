// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.media;

public class TargetNames {
    public <R> R describe(int p0) {
        return null;
    }
}
