/*
 * Joins the parts as given with no separators added, so each part must already carry its own.
 */
package text;

/**
 * Builds URLs from their parts.
 */
public final class UrlBuilder {

    /** scheme + host + path in a builder, so that callers can append more. */
    public static StringBuilder buildUrl(String scheme, String host, String path) {
        return new StringBuilder(scheme).append(host).append(path);
    }
}
