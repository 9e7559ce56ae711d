package app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.engine.StreamEngine;

/**
 * The surface that a player renders to.
 */
public class PreviewSurfaceView extends SurfaceView {
    public StreamEngine player;

    public PreviewSurfaceView(Context context) {
        super(context);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(StreamEngine player) {
        this.player = player;
    }
}
