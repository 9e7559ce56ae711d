/*
 * Holds one search reply page as set by its caller.
 */
package app.camera2;

import java.util.List;

/**
 * One page of an ONVIF search reply: the entries found, whether the device faulted or marked the
 * search completed (faulted), and whether it is still searching.
 */
public final class DetectionResult {
    public final boolean faulted;
    public final List items;
    /**
     * Not set by the constructor, so it starts false until the caller sets it.
     */
    public boolean searching;

    public DetectionResult(boolean faulted, List items) {
        this.faulted = faulted;
        this.items = items;
    }
}
