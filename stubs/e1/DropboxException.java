// Stand-in for the Dropbox SDK's DbxException (library code): an error of a Dropbox call.
package e1;

public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }
}
