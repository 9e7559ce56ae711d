/*
 * RecordingApi.start adapts a DownloadCallback to this listener and delivers the saved path
 * through onMessage.
 */
package app.isapi;

/**
 * Progress and errors of a recording download.
 */
public interface DownloadListener {
    void updateDownloadProgress(int progress);

    void showDownloadError(String detail);

    void handleNoop();

    void onMessage(String message);
}
