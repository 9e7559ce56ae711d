/*
 * A single untyped field that holds the scheduler for the move.
 */
package control;

/** The parameters of one PTZ move: the scheduler that times it out. */
public class PtzParams {
    public Object scheduler;
}
