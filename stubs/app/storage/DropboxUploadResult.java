// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.storage;

public class DropboxUploadResult {
    public DropboxUploadResult() {
    }
    public DropboxUploadResult(discovery.PanTiltRange p0) {
    }
    public Object request;
    public <R> R finish() {
        return null;
    }
    public <R> R close() {
        return null;
    }
}
