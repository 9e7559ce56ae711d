/*
 * Gives a camera's channel number from its selected profile's stream URI, defaulting to 1, and
 * passes the configured check on to ConnectionPoolHolder.
 */
package discovery;

import app.camera2.Camera;
import app.camera2.CameraProfile;

/**
 * The video channel of a camera, from its stream address.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    // The channel the selected profile's stream URI names, 1 when it names none.
    public static int getChannel(Camera camera) {
        CameraProfile profile = camera.getSelectedProfile();
        String channel = ChannelSplitter.channelOf(profile != null ? profile.streamUri : null);
        // A missing selected profile also gives 1, because a null URI makes channelOf return the
        // empty string.
        return channel.isEmpty() ? 1 : Integer.parseInt(channel);
    }

    public static boolean isConfigured(Camera camera) {
        return ConnectionPoolHolder.isConfigured(camera);
    }
}
