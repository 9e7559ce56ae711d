// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.storage;

public class DownloadArg {
    public DownloadArg() {
    }
    public DownloadArg(String p0, Object p1) {
    }
}
