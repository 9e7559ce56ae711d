// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): a list_folder failure.
package app.files;

public final class FolderApiException extends Exception {

    public FolderApiException(String message) {
        super(message);
    }
}
