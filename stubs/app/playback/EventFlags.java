// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

public class EventFlags {
    public Object flags;
    public <R> R flagAt(int p0) {
        return null;
    }
}
