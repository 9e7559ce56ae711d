/*
 * A plain mutable record. An unset statusCode reads 0, which a successful refresh also leaves, so
 * success must be judged by path.
 */
package app.camera.assist;

/**
 * Result of one add or refresh operation of the setup assistant, kept under its operation id:
 * a non-null path means success; otherwise the status, content type and body describe the failure.
 */
public final class CacheEntry {
    public String path;
    public int statusCode;
    public String contentType;
    public String body;
}
