/*
 * Keeps each step's start time in a map guarded by the object's lock. Calling begin on a step that
 * is already running restarts it, and end removes the entry, so a second end returns -1.
 */
package timing;

import java.util.HashMap;

import discovery.ErrorLogger;

/**
 * Times the named steps of one operation, for example "AIOP cam1 url": begin(step) starts a step
 * and end(step) logs how long it took.
 */
public class OpTimer {
    public final String name;
    public final HashMap<String, Long> started = new HashMap<>();

    public OpTimer(String name) {
        this.name = name;
    }

    public synchronized void begin(String step) {
        started.put(step, System.currentTimeMillis());
    }

    /** Returns the step's duration in ms, or -1 when it was never begun. */
    public synchronized long end(String step) {
        Long start = started.remove(step);
        if (start == null) {
            return -1;
        }
        // Example: begin at 1000 ms and end at 1250 ms for step "url" logs "AIOP cam1 url 250ms"
        // and returns 250.
        long took = System.currentTimeMillis() - start;
        ErrorLogger.getInstance().logInfo(name + " " + step + " " + took + "ms");
        return took;
    }
}
