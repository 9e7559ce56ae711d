/*
 * Reports one of two outcomes: a ready stream with an error flag, or a failure with a code, a
 * message and a cause.
 */
package core;

/**
 * Result of the stream test run on a newly added camera.
 */
public interface ConnectionTestListener {
    void onStreamReady(boolean error);

    void onTestFailed(int code, String message, Throwable throwable);
}
