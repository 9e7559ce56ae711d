// Stand-in for media3's API-26 helper that builds an AudioFocusRequest: hands on to the platform builder.
package api;

import android.media.AudioFocusRequest;

public final class ApiHelper {
    private ApiHelper() {
    }

    public static AudioFocusRequest.Builder newBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder configure(AudioFocusRequest.Builder builder) {
        return builder;
    }
}
