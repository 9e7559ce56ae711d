// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the error of a failed download (its tag).
package app.storage;

public class DownloadError {
    public final String tag;

    public DownloadError(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
