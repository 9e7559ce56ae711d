/*
 * Callbacks a player makes to its screen: errors, reconnects and finished setup.
 */
package app.player;

/**
 * What a StreamPlayer reports to its screen.
 */
public interface PlayerCallback {
    void onError(int code, String message, Throwable e);

    void onReconnect();

    void onSetupComplete();
}
