/*
 * Holds three option objects of any type.
 */
package app.onvif.device;

/**
 * A camera's ONVIF session options, as the camera record holds them.
 */
public final class DeviceOptions {
    public Object connectOption;
    public Object requestOption;
    public Object sessionOption;
}
