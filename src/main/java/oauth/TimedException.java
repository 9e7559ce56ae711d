/*
 * A DropboxException created with a null message from a duration and its TimeUnit; subclasses pass
 * both through.
 */
package oauth;

import java.util.concurrent.TimeUnit;

import e1.DropboxException;

public class TimedException extends DropboxException {
    public TimedException(long duration, TimeUnit timeUnit) {
        super((String) null);
        timeUnit.toMillis(duration);
    }
}
