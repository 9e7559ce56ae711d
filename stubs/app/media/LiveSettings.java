// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a media item's live configuration.
package app.media;

public final class LiveSettings {
    public final float minSpeed;
    public final float maxSpeed;

    public LiveSettings(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    /**
     * Copies only the two speeds; media3's LiveConfiguration also carries offsets.
     */
    public LiveSettingsBuilder buildUpon() {
        LiveSettingsBuilder builder = new LiveSettingsBuilder();
        builder.minSpeed = minSpeed;
        builder.maxSpeed = maxSpeed;
        return builder;
    }
}
