// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.storage;

public class DownloadErrorException extends RuntimeException {
    public DownloadErrorException() {
    }

    public DownloadErrorException(String message) {
        super(message);
    }

    public DownloadErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public DownloadErrorException(Throwable cause) {
        super(cause);
    }
}
