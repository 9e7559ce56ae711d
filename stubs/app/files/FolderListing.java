// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): a folder listing: the entries' paths, the cursor and whether more follow.
package app.files;

import java.util.List;

public final class FolderListing {
    public final List<String> entries;
    public final String cursor;
    public final boolean hasMore;

    public FolderListing(List<String> entries, String cursor, boolean hasMore) {
        this.entries = entries;
        this.cursor = cursor;
        this.hasMore = hasMore;
    }
}
