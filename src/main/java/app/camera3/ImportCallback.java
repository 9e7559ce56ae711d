package app.camera3;

/**
 * Hears whether the settings import succeeded.
 */
public interface ImportCallback {

    void onResult(boolean success);
}
