/*
 * A DropboxException subtype that only passes a message to its superclass.
 */
package oauth;

import e1.DropboxException;

public final class ErrorException extends DropboxException {
    public ErrorException(String message) {
        super(message);
    }
}
