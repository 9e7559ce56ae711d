/*
 * A plain holder of three untyped, mutable fields, which the constructor stores as given.
 */
package detection;

/**
 * A LAN scan request: the context, the listener that gets the devices found, and the devices
 * already known.
 */
public final class DetectionRequest {
    public Object context;
    public Object listener;
    public Object devices;

    public DetectionRequest(Object context, Object listener, Object devices) {
        this.context = context;
        this.listener = listener;
        this.devices = devices;
    }
}
