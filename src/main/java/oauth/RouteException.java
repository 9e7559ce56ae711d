/*
 * A DropboxException carrying a message plus an ErrorDetails value kept in a public final field.
 */
package oauth;

import F2.ErrorDetails;
import e1.DropboxException;

public final class RouteException extends DropboxException {
    public final ErrorDetails error;

    public RouteException(String message, ErrorDetails error) {
        super(message);
        this.error = error;
    }
}
