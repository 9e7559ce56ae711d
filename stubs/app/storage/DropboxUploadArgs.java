// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.storage;

public class DropboxUploadArgs {
    public DropboxUploadArgs() {
    }
    public DropboxUploadArgs(String p0, app.storage.DropboxPathRoot p1, boolean p2, Object p3, boolean p4, Object p5, boolean p6, Object p7) {
    }
}
