/*
 * Receives one success flag after a settings export.
 */
package app.camera3;

/**
 * Hears whether the settings export succeeded.
 */
public interface ExportCallback {

    void onResult(boolean success);
}
