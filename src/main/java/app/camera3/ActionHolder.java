/*
 * Holds the screen object that an action reports to.
 */
package app.camera3;

/**
 * The screen that an action reports its messages to.
 */
public class ActionHolder {
    public final Object host;

    public ActionHolder(Object host) {
        this.host = host;
    }
}
