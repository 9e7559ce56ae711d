// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.storage;

public class DownloadError extends RuntimeException {
    public DownloadError() {
    }

    public DownloadError(String message) {
        super(message);
    }

    public DownloadError(String message, Throwable cause) {
        super(message, cause);
    }
}
