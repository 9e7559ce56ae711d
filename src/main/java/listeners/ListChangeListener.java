/*
 * Two callbacks with no arguments; the listener must find the changed data itself.
 */
package listeners;

/**
 * Changes of a shown list: all of it, or one item inserted at the top.
 */
public interface ListChangeListener {
    void onDataChanged();

    void onItemInserted();
}
