// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.media2;

public class TaggedValue {
    public TaggedValue() {
    }
    public int number;
    public Object value;
    public TaggedValue(app.playback.TrackFormat p0, int p1, String p2, int p3) {
    }
}
