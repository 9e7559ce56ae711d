/*
 * Holds one media profile's name and token, which are fixed at construction, plus its mutable
 * encoding, size, frame-rate limit and optional PTZ configuration.
 */
package device;

import ptz.PtzConfiguration;

/**
 * One profile of an ONVIF GetProfiles reply.
 */
public final class MediaProfile {
    public final String name;
    public final String token;
    public String encoding;
    public int width;
    public int height;
    public int frameRateLimit;
    public PtzConfiguration ptzConfiguration;

    public MediaProfile(String name, String token) {
        this.name = name;
        this.token = token;
    }
}
