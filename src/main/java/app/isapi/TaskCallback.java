/*
 * run checks only the kind: kind 5 writes one info line through the ErrorLogger singleton, and
 * every other kind returns at once.
 */
package app.isapi;

import discovery.ErrorLogger;

/**
 * Small callbacks chosen by kind: 5 runs after the recording storage of a player was brought
 * within its quota and notes it in the diagnostics log; other kinds have nothing to do.
 */
public class TaskCallback implements Runnable {
    public final Object owner;
    public final int kind;

    public TaskCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ErrorLogger.getInstance().logInfo("recording storage trimmed");
        }
    }
}
