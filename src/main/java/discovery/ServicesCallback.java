/*
 * Adapter that forwards a GetServices result to its ProbeCallback, sending success to onServices
 * and failure to onFailed.
 */
package discovery;

import onvif.RequestOptions;

/**
 * Hears the GetServices reply of an ONVIF probe and hands it to the probe's callback.
 */
public final class ServicesCallback {
    public final ProbeCallback probe;

    public ServicesCallback(ProbeCallback probe) {
        this.probe = probe;
    }

    public void succeed(RequestOptions options) {
        // Every check, including cancellation, is left to the probe.
        this.probe.onServices(options);
    }

    /** The reply was no ONVIF services list (cause null) or could not be read. */
    public void fail(Exception cause) {
        this.probe.onFailed(cause);
    }
}
