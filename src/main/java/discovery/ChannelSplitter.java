/*
 * Splits one camera record whose profiles point at several recorder channels into one record per
 * channel. channelOf reads a channel number from a stream URI, and split groups the profiles by
 * that number. Each group then goes through copyOf, which shares the original's connection fields
 * and gives the copy a fresh config that selects its first profile.
 */
package discovery;

import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multi-channel recorder (NVR) into one camera per video channel. Profiles are grouped by
 * the channel their stream URI names; a camera whose profiles name one channel, or none, stays
 * whole.
 */
public final class ChannelSplitter {
    public static final ChannelSplitter instance = new ChannelSplitter();

    /**
     * The patterns are tried in order, and the first one that matches wins. For the
     * Streaming/Channels form, the greedy group leaves exactly two digits for the stream number:
     * /Streaming/Channels/201 gives channel 2, and 1201 gives 12.
     */
    private static final Pattern[] CHANNEL_PATTERNS = {
            Pattern.compile("[?&]channel=([0-9]+)", Pattern.CASE_INSENSITIVE),
            Pattern.compile("/Streaming/Channels/([0-9]+)[0-9]{2}\\b", Pattern.CASE_INSENSITIVE),
            Pattern.compile("/ch([0-9]+)/", Pattern.CASE_INSENSITIVE),
    };

    private ChannelSplitter() {
    }

    /** The channel a stream URI names, or "" when it names none. */
    public static String channelOf(String streamUri) {
        if (streamUri != null) {
            for (Pattern pattern : CHANNEL_PATTERNS) {
                Matcher matcher = pattern.matcher(streamUri);
                if (matcher.find()) {
                    // Parsing and printing again drops leading zeros, so channel=01 and channel=1
                    // fall in the same group. A number too long for an int throws
                    // NumberFormatException.
                    return String.valueOf(Integer.parseInt(matcher.group(1)));
                }
            }
        }
        // Null URIs and URIs that match no pattern share this empty key, and split counts that key
        // as one more group.
        return "";
    }

    /**
     * One camera per channel, in the order the channels first appear. Entry 0 holds the first
     * channel's profiles (for the camera itself); the others are copies of the camera named
     * "<name> <channel>" with their channel's profiles.
     */
    public static List split(Camera camera) {
        // Insertion order decides which channel comes first and so becomes entry 0.
        Map<String, List> groups = new LinkedHashMap<>();
        for (Object o : camera.profiles) {
            String channel = channelOf(((CameraProfile) o).streamUri);
            List group = groups.get(channel);
            if (group == null) {
                group = new ArrayList();
                groups.put(channel, group);
            }
            group.add(o);
        }
        List result = new ArrayList();
        // With zero or one group, the original camera object itself is returned. An empty profile
        // list therefore never reaches copyOf.
        if (groups.size() <= 1) {
            result.add(camera);
            return result;
        }
        boolean first = true;
        for (Map.Entry<String, List> entry : groups.entrySet()) {
            if (first) {
                Camera main = copyOf(camera, camera.name, entry.getValue());
                // The main copy takes over the original config object in place of the fresh one
                // copyOf built. The channel copies keep a config that selects their own first
                // profile.
                main.config = camera.config;
                result.add(main);
                first = false;
            } else {
                result.add(copyOf(camera, camera.name + " " + entry.getKey(), entry.getValue()));
            }
        }
        return result;
    }

    /**
     * Fields are shared by reference, not copied. The profile list must not be empty, because
     * entry 0 supplies the selected token.
     */
    private static Camera copyOf(Camera camera, String name, List profiles) {
        Camera copy = new Camera();
        copy.cameraType = camera.cameraType;
        copy.name = name;
        copy.ip = camera.ip;
        copy.user = camera.user;
        copy.password = camera.password;
        copy.info = camera.info;
        copy.servicesPath = camera.servicesPath;
        copy.deviceInfoPath = camera.deviceInfoPath;
        copy.profilesPath = camera.profilesPath;
        copy.streamURIPath = camera.streamURIPath;
        copy.eventsPath = camera.eventsPath;
        copy.recordingsPath = camera.recordingsPath;
        copy.searchRecordingsPath = camera.searchRecordingsPath;
        copy.replayPath = camera.replayPath;
        copy.ptzPath = camera.ptzPath;
        copy.profiles = profiles;
        CameraConfig config = new CameraConfig();
        config.selectedProfile = ((CameraProfile) profiles.get(0)).token;
        copy.config = config;
        return copy;
    }
}
