// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the argument of a download.
package app.storage;

public class DownloadArg {
    public final String path;
    public final String rev;

    public DownloadArg(String path, String rev) {
        this.path = path;
        this.rev = rev;
    }
}
