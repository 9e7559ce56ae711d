package core;

/**
 * The phone stream test of a new camera: check done or failed.
 */
public interface ProgressListener {
    void onCheckComplete(boolean result);

    void onAddCameraError(int error, String message, Throwable throwable);
}
