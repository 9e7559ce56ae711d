// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the argument of an upload (commit info).
package app.storage;

public class DropboxUploadArgs {
    public final String path;
    public final DropboxPathRoot mode;
    public final boolean autorename;

    public DropboxUploadArgs(String path, DropboxPathRoot mode, boolean autorename, Object clientModified, boolean mute,
                             Object propertyGroups, boolean strictConflict, Object contentHash) {
        this.path = path;
        this.mode = mode;
        this.autorename = autorename;
    }
}
