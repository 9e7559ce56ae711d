// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): audio attributes on API 29.
package app.audio;

import android.media.AudioAttributes;

public final class AudioApi29 {

    public static void applyTo(AudioAttributes.Builder builder) {
        // This is always ALLOW_CAPTURE_BY_ALL, whereas media3 passes the attributes' own policy.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
