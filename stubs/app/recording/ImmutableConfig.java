// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class ImmutableConfig {
    public Object EMPTY;
    public <R> R from(app.recording.MutableConfig p0) {
        return null;
    }
}
