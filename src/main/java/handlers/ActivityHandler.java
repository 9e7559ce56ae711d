/*
 * Implementers get the host activity to act on each time they are invoked.
 */
package handlers;

import h.HostActivity;

/**
 * Does a screen's action when its bound view is clicked.
 */
public interface ActivityHandler {
    void handle(HostActivity activity);
}
