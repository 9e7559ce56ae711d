/*
 * Found recordings arrive as one list per call; search messages arrive separately as text.
 */
package app.isapi;

import java.util.AbstractList;

/**
 * Receives the recordings found for a day and the messages of the search.
 */
public interface DataListener {
    void onItemsChanged(AbstractList items);

    void onMessage(String message);
}
