/*
 * Holds the state of a delayed-event queue and has no methods: volatile read and write positions
 * and closed and running flags, a priority queue, and first and last times.
 */
package discovery;

import java.util.PriorityQueue;

public final class DelayedEventQueue {

    public volatile long readPosition;
    public volatile long writePosition;
    public PriorityQueue queue;
    public volatile boolean closed;
    public volatile boolean running;
    public long firstTime;
    public long lastTime;
}
