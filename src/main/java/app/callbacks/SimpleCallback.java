/*
 * A Runnable whose only effect is one info log line naming its kind, so kind 6 logs done 6.
 */
package app.callbacks;

import discovery.ErrorLogger;

/**
 * Logs that a background job of the given kind has finished (6: recording storage cleanup).
 */
public final class SimpleCallback implements Runnable {
    public final int kind;

    public SimpleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ErrorLogger.getInstance().logInfo("done " + kind);
    }
}
