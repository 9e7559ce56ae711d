/*
 * One call ends a search, with either the results list or an error message.
 */
package app.isapi;

import java.util.List;

/**
 * Gets the result of a recordings search.
 */
public interface QueuedTask {
    void onResults(List list);

    void onError(String message);
}
