/*
 * A plain mutable pair of an untyped object and an active flag, with no logic of its own.
 */
package app.task;

/**
 * Holds an object (the player, or the record icon) and whether it is active.
 */
public class QueuedTask {
    public Object payload;
    public boolean active;
}
