/*
 * Two string sinks, one for download messages and one for status messages.
 */
package core;

/**
 * Status and download messages to show on a screen.
 */
public interface StatusListener {
    void showDownloadMessage(String message);

    void onStatusMessage(String message);
}
