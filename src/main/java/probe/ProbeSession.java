/*
 * Links a fresh BrandCatalog to itself as that catalog's cache, so the results of its requests
 * come back here. Failed requests are forwarded to the handler until cancel() is called.
 * Cancelling stops only the forwarding, not requests already sent.
 */
package probe;

import app.camera.CameraManager;
import app.camera4.CameraTaskHandler;
import app.onvif.BrandCatalog;
import messaging.MessageListener;
import onvif.OnvifClient;

/**
 * One ONVIF probe of a camera being added: the SOAP sender its requests go through (client, also
 * named target by the reply chain) and the handler that hears failed requests (port retry).
 */
public final class ProbeSession implements MessageListener {
    public final BrandCatalog client = new BrandCatalog(7, false);
    /**
     * The same object as client under a second name, so both names always refer to one catalog.
     */
    public final BrandCatalog target = client;
    public CameraTaskHandler handler;
    public boolean cancelled;

    public ProbeSession() {
        this.client.cache = this;
    }

    /** A reply that no step of the add chain expects: dropped. */
    @Override
    public void onBatchComplete(OnvifClient onvifClient, CameraManager reply) {
    }

    /** A failed request goes to the handler unless the probe was cancelled. */
    @Override
    public void onOnvifError(OnvifClient onvifClient, int statusCode, String message) {
        // Errors are also dropped while no handler is set.
        if (!this.cancelled && this.handler != null) {
            this.handler.onOnvifError(onvifClient, statusCode, message);
        }
    }

    public void cancel() {
        this.cancelled = true;
    }
}
