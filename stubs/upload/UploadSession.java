// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package upload;

public class UploadSession {
    public <R> R prepareHeaders(java.util.ArrayList p0) {
        return null;
    }
    public ptz.PtzParams params;
}
