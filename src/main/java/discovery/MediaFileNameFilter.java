/*
 * Filters directory entries by name alone. Mode 0 keeps names starting with "rec_", and every
 * other mode keeps names ending in ".jpg"; both checks are case-sensitive.
 */
package discovery;

import java.io.File;
import java.io.FilenameFilter;

public final class MediaFileNameFilter implements FilenameFilter {
    public final int filterMode;

    public MediaFileNameFilter(int i) {
        this.filterMode = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (this.filterMode) {
            case 0:
                return str.startsWith("rec_");
            default:
                return str.endsWith(".jpg");
        }
    }
}
