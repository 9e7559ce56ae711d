/*
 * A single callback with no arguments, called when discovery finishes.
 */
package core;

/**
 * The camera discovery screen is done.
 */
public interface DiscoveryListener {
    void finishDiscovery();
}
