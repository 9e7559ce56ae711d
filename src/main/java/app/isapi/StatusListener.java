package app.isapi;

/**
 * Shows a device status line.
 */
public interface StatusListener {

    void onStatus(String status);
}
