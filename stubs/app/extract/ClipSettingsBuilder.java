// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the clipping configuration (no clipping).
package app.extract;

public final class ClipSettingsBuilder {
    public long startMs;
    public long endMs = Long.MIN_VALUE;

    public ClipSettingsBuilder build() {
        return this;
    }
}
