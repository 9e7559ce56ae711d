/*
 * Holds one device camera's stream settings as plain public fields with no logic.
 */
package app.camera2;

import app.quality.VideoQuality;

/**
 * One device camera's stream settings (CameraManager keeps them in "configuration.camera.*"
 * preferences): the qualities it supports, the chosen quality and the torch.
 */
public final class CameraSettings {
    public int cameraId;
    public boolean sdSupported;
    public boolean hdSupported;
    public boolean fhdSupported;
    public boolean uhdSupported;
    /**
     * From app.quality, while preferredQuality uses the separate app.video.VideoQuality type.
     */
    public VideoQuality quality;
    public boolean flash;
    /** Details screen: tag recordings with the location, and the preferred stream quality. */
    public boolean geotagging;
    public app.video.VideoQuality preferredQuality = app.video.VideoQuality.DEFAULT;
}
