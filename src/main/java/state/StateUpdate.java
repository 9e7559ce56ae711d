/*
 * A plain changeable holder; moving set to false means the PTZ movement has stopped.
 */
package state;

/**
 * A PTZ status report: whether the camera is still moving.
 */
public class StateUpdate {
    public boolean moving;
}
