// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a media item's live configuration builder.
package app.media;

public final class LiveSettingsBuilder {
    public float minSpeed = -3.4028235E38f;
    public float maxSpeed = -3.4028235E38f;

    public LiveSettings build() {
        return new LiveSettings(minSpeed, maxSpeed);
    }
}
