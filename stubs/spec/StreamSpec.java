// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package spec;

public class StreamSpec {
    public StreamSpec() {
    }
    public StreamSpec(app.recording.MutableConfig p0) {
    }
}
