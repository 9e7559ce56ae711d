// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): audio attributes on API 32.
package app.audio;

import android.media.AudioAttributes;

public final class AudioApi32 {

    public static void applyBehavior(AudioAttributes.Builder builder) {
        // This is always AUTO, whereas media3 passes the attributes' own behavior.
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }

    public static void applyContent(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
