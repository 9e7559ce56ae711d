/*
 * Each session builds its own BrandCatalog once, with 7 and false, and keeps it final, so all of a
 * session's requests share one client.
 */
package core;

import app.onvif.BrandCatalog;

/**
 * An ONVIF session: the SOAP sender that requests go through. Its cache is the listener that
 * hears failed replies.
 */
public final class OnvifSession {
    public final BrandCatalog client = new BrandCatalog(7, false);
}
