// Stand-in for media3 analytics / CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.task;

public class k_2 {
    public static android.media.metrics.PlaybackSession d;
}
