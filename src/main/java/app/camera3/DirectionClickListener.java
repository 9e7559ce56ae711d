/*
 * Turns one button's click into a direction call on the handler.
 */
package app.camera3;

import android.view.View;

/**
 * Passes a click on a PTZ direction button to the handler with its direction.
 */
public final class DirectionClickListener implements View.OnClickListener {
    public final DirectionHandler handler;
    /**
     * Fixed when the listener is built, so each pad button gets its own listener.
     */
    public final int direction;

    public DirectionClickListener(DirectionHandler handler, int direction) {
        this.handler = handler;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        handler.onDirection(direction);
    }
}
