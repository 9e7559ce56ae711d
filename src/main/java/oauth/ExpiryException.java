/*
 * A TimedException subtype that passes a timeout length and unit through unchanged.
 */
package oauth;

import java.util.concurrent.TimeUnit;

public final class ExpiryException extends TimedException {
    public ExpiryException(long timeoutMs, TimeUnit timeUnit) {
        super(timeoutMs, timeUnit);
    }
}
