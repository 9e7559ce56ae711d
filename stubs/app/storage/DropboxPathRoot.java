// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.storage;

public class DropboxPathRoot {
    public static final DropboxPathRoot DEFAULT = new DropboxPathRoot();
    // The upload's write mode: the chosen one, else the fallback (add).
    public static DropboxPathRoot preferred;
    public static final DropboxPathRoot fallback = new DropboxPathRoot();
}
