/*
 * A mutable holder; any address left null or empty makes OnvifClient fall back to the device
 * service, and timeShift starts at zero.
 */
package onvif;

/**
 * Per-device ONVIF settings: the service addresses found by GetServices and the camera clock
 * offset used in the security header.
 */
public final class RequestOptions {
    public Object option;
    // Milliseconds to add to this device's clock to get the camera's.
    public long timeShift;
    public String deviceUrl;
    public String mediaUrl;
    public String secondaryMediaUrl;
    public String eventsUrl;
    public String recordingUrl;
    public String searchUrl;
    public String replayUrl;
    public String ptzUrl;
}
