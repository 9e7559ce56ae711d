/*
 * The implementer supplies the day bounds, and the search reports its progress as an int.
 */
package isapi;

import java.util.Date;

/**
 * Download progress of a recording search, and the day range it covers.
 */
public interface IsapiProgressListener {
    void onProgress(int progress);

    Date getCurrentDate();

    Date getEndOfDay();
}
