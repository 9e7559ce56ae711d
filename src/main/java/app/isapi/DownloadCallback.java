/*
 * Progress arrives as percent; a download ends with onComplete carrying the file path or onError
 * with a message.
 */
package app.isapi;

/**
 * Follows a recording download: percent done, the saved path, or the error.
 */
public interface DownloadCallback {
    void onProgress(int percent);

    void onComplete(String path);

    void onError(String message);
}
