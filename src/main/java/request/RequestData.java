/*
 * Each request reports a type that picks its target service, and getUrl lets a request give its
 * own address instead.
 */
package request;

/**
 * An ONVIF SOAP request. The type picks the service it goes to: 1 services, 2-3 device, 4-6
 * media, 7 events, 8 recording, 9 search, 10 replay, 11 PTZ.
 */
public interface RequestData {
    int getType();

    // The address the request goes to when it is not a service of the device, else null.
    default String getUrl() {
        return null;
    }
}
