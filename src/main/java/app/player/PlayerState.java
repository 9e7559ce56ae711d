/*
 * Abstract base for the player's state machine; nothing here sets enteredAt, and StreamState times
 * its stalls from it.
 */
package app.player;

/**
 * A state of the player's state machine: enter() runs on a transition into it, and next(event)
 * gives the state that an event leads to.
 */
public abstract class PlayerState {
    public long enteredAt;

    public abstract void enter();

    public abstract PlayerState next(int event);
}
