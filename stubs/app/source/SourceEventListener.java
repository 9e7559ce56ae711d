// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.source;

public class SourceEventListener {
    public <R> R onFormatChanged(int p0, app.source.MediaPeriodKey p1, app.loading.LoadData p2) {
        return null;
    }
}
