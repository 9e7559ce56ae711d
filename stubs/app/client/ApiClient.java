// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.client;

public class ApiClient {
    public ApiClient() {
    }
    public ApiClient(app.config.PtzParams p0, app.auth.ClientCredentials p1) {
    }
    public <R> R prepare() {
        return null;
    }
    public <R> R addAuthHeaders(java.util.ArrayList p0) {
        return null;
    }
    public Object config;
    public <R> R serialize(app.storage.FileSerializer p0, app.storage.DropboxUploadArgs p1) {
        return null;
    }
    public <R> R download(String p0, app.storage.DownloadArg p1) {
        return null;
    }
}
