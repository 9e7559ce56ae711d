/*
 * A single callback with no arguments; what refreshing means is left to the implementer.
 */
package core;

/**
 * Asked to refresh what a screen shows.
 */
public interface RefreshListener {
    void onRefresh();
}
